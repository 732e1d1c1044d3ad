/*
 * An unmodifiable set of the key names listed below, treated as reserved; CampaignContext writes
 * several of them, such as .cStat, .se and .itemAction, into events. Changing the set at runtime
 * throws UnsupportedOperationException.
 */
package app.inapp;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keys reserved for internal use. */
public abstract class ReservedKeys {
  public static final Set RESERVED_KEYS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
      new String[]{"timestamp", ".d", ".on", ".ov", ".an", ".av", ".mbv", ".s", "userId", "company",
          "action", ".ri", ".top", "_ak", "_ds", ".se", "_anon", ".anonId", ".aaId", ".testMessages",
          ".cStat", ".pv", ".item", ".itemAction", ".lineItem", ".order", ".review"})));
}
