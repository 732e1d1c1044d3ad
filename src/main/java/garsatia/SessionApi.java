package garsatia;

import app.security.RandomNumbersGenerator;

import android.content.Context;

import com.garsatia.core.callback.GarsatiaRequestCallback;

import java.util.List;

import kotlin.coroutines.Continuation;

import permission.PermissionChecker2;

/**
 * Session operations. Methods taking a Continuation as the last parameter are Kotlin suspend
 * functions and must be called from a coroutine.
 */
public abstract interface SessionApi
{
  public abstract String getAppName();
  
  public abstract String getCustomerId();
  
  public abstract String getDeviceId();
  
  public abstract String getId();
  
  public abstract String getPlatform();
  
  public abstract String getSdkVersion();
  
  public abstract String getSessionId();
  
  public abstract String getVersion();
  
  public abstract void initialize(Context paramContext);
  
  /**
   * The Object result is either the value or the coroutine suspension marker, so callers should
   * not cast it directly.
   */
  public abstract Object initSession(Context paramContext, RandomNumbersGenerator paramRandomNumbersGenerator, PermissionChecker2 paramPermissionChecker2, List paramList, String paramString, Boolean paramBoolean, Long paramLong, Continuation paramContinuation);
  
  public abstract List load(Context paramContext, Boolean paramBoolean);
  
  public abstract void refresh(Context paramContext);
  
  public abstract void release();
  
  public abstract Object sendEvents(Context paramContext, String paramString, List paramList, Boolean paramBoolean, Long paramLong, Continuation paramContinuation);
  
  public abstract Object submitRequest(Context paramContext, List paramList, Boolean paramBoolean, String paramString, GarsatiaRequestCallback paramGarsatiaRequestCallback, Continuation paramContinuation);
}
