package fennevio.apps.blacklist.utils;

/**
 * Where a profile's list takes its actions from. The ordinal is stored in
 * profile_lists.useActionsFrom, so the constants keep their order.
 */
public enum ProfileType {
    Profile,
    List,
    ProfileList;

    /**
     * An ordinal outside the constants gives Profile.
     */
    public static ProfileType fromOrdinal(int ordinal) {
        ProfileType[] values = values();
        return (ordinal >= 0 && ordinal < values.length) ? values[ordinal] : Profile;
    }
}
