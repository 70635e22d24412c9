package unnamed;

import androidx.annotation.Keep;

/**
 * One entry of the server's app config.
 */
@Keep
public class ConfigItem {
    public String key;
    public String value;
}
