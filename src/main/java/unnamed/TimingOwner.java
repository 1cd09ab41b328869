package unnamed;

/**
 * The owner an OwnedTimingWrapper records. It declares no members.
 */
interface TimingOwner {
}
