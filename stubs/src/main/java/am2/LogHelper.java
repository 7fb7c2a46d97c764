// Stand-in for Ars Magica 2: only the members this mod uses.
package am2;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LogHelper {
    private static final Logger LOG = LogManager.getLogger("ArsMagica2");

    public static void error(String format, Object... args) {
        LOG.error(args.length == 0 ? format : String.format(format, args));
    }

    public static void warn(String format, Object... args) {
        LOG.warn(args.length == 0 ? format : String.format(format, args));
    }

    public static void info(String format, Object... args) {
        LOG.info(args.length == 0 ? format : String.format(format, args));
    }
}
