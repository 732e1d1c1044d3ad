/*
 * Finds the Jakarta Validation providers visible to the current thread and caches them per class
 * loader. run first tries the thread's context class loader. It loads through ServiceLoader only
 * when nothing is cached, and falls back to this class's own loader when the context loader yields
 * no providers.
 */
package app.validation;

import jakarta.validation.spi.ValidationProvider;

import java.lang.ref.SoftReference;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.WeakHashMap;

public final class ValidationProviderLoader implements PrivilegedAction {
   public static final ValidationProviderLoader INSTANCE = new ValidationProviderLoader();
   /**
    * Keys are held weakly and lists through SoftReference, so the garbage collector may drop an
    * entry once its loader is unreachable or memory runs short.
    */
   public final WeakHashMap providerCache = new WeakHashMap();

   public static ArrayList loadProviders(ClassLoader classLoader) {
      Iterator iterator = ServiceLoader.load(ValidationProvider.class, classLoader).iterator();
      ArrayList providers = new ArrayList();
      while (iterator.hasNext()) {
         try {
            providers.add((ValidationProvider)iterator.next());
         } catch (ServiceConfigurationError e) {
         }
      }

      return providers;
   }

   public final synchronized List getCachedProviders(ClassLoader classLoader) {
      SoftReference reference = (SoftReference)this.providerCache.get(classLoader);
      // Returns null both when nothing was stored and when the soft reference has been cleared.
      return reference != null ? (List)reference.get() : null;
   }

   @Override
   public final List run() {
      ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
      List cached = this.getCachedProviders(classLoader);
      if (cached != null) {
         return cached;
      }
      ArrayList providers = loadProviders(classLoader);
      // The result is stored only under the loader finally used. If the context loader finds none
      // and the fallback finds one, the fallback loader is cached, and the next call scans the
      // context loader again.
      if (providers.isEmpty()) {
         classLoader = ValidationProviderLoader.class.getClassLoader();
         List fallbackCached = this.getCachedProviders(classLoader);
         if (fallbackCached != null) {
            return fallbackCached;
         }
         providers = loadProviders(classLoader);
      }

      synchronized (this) {
         this.providerCache.put(classLoader, new SoftReference(providers));
      }

      return providers;
   }
}
