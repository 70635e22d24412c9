package unnamed;

import java.io.Serializable;

/**
 * Base of the app's models; serializable so they can travel in Bundles and be stored as JSON.
 */
public class BaseModel implements Serializable {
}
