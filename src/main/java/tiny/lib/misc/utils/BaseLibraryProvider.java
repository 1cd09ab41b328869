package tiny.lib.misc.utils;

/**
 * The set-up of the library's resources. An application registers its own provider with
 * App.registerImplementation; Libraries.ensure creates it once.
 */
public class BaseLibraryProvider {
}
