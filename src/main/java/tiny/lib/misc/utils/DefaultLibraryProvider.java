package tiny.lib.misc.utils;

public class DefaultLibraryProvider extends BaseLibraryProvider {
}
