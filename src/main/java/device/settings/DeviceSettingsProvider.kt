/*
 * Reads a few global and system settings for StatusProbe, turning any lookup exception into null
 * instead of throwing.
 */
package device.settings

import android.content.Context
import android.os.Build
import android.provider.Settings

class DeviceSettingsProvider(private val context: Context) : StatusProbe {
    companion object;

    /**
     * Transition animation scale, which reads as 0.0f when the setting is absent.
     */
    override fun getRatio(): Float? = try {
            Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.TRANSITION_ANIMATION_SCALE,
                0.0f
            )
        } catch (e: Exception) {
            null
        }

    override fun getLevel(): Float? = try {
            Settings.System.getFloat(context.contentResolver, Settings.System.FONT_SCALE, 0.0f)
        } catch (e: Exception) {
            null
        }

    /**
     * On Android 12 and later, returns the 12/24-hour setting as a number string that defaults to
     * "12". Earlier versions return the raw date-format string, which may be null.
     */
    override fun getLabel(): String? = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                Settings.System.getInt(context.contentResolver, Settings.System.TIME_12_24, 12)
                    .toString()
            } else {
                Settings.System.getString(context.contentResolver, Settings.System.DATE_FORMAT)
            }
        } catch (e: Exception) {
            null
        }

    /**
     * No default is passed here, so a missing setting throws and the method yields null.
     */
    override fun getRetryCount(): Int? = try {
            Settings.System.getInt(context.contentResolver, Settings.System.SCREEN_OFF_TIMEOUT)
        } catch (e: Exception) {
            null
        }

    override fun getScore(): Float? = try {
            Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.WINDOW_ANIMATION_SCALE,
                0.0f
            )
        } catch (e: Exception) {
            null
        }
}
