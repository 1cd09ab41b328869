package unnamed;

import fennevio.apps.blacklist.db.raw.RawProfile;

import java.util.ArrayList;

public final class ProfileTable extends tiny.lib.sorm.KeyedCollection {

	/**
	 * Saves the raw record before indexing it, since the wrapper is keyed by profile._id read
	 * after the save.
	 */
	@Override
	public final Object load(tiny.lib.sorm.Session session) {
		RawProfile profile = new RawProfile();
		
		// Action chain for the new profile
		profile.actionChainId = ((ActionChain) DataStore.getInstance().actionChainStore.load(session)).chain._id;

		profile.save(session);
		
		// New tiny profile
		ProfileListStore tiny = new ProfileListStore(profile);
		
		// Index it
		addItem(profile._id, tiny);
		
		// Return to caller
		return tiny;
	}

	@Override
	public final Object loadById(tiny.lib.sorm.Session session, int id) {
		return getProfile(session, id);
	}
	
	
	public final ProfileListStore getProfile(tiny.lib.sorm.Session session, int profileId){
		ProfileListStore result = (ProfileListStore)itemsById.get(profileId);
		
		if (result == null){
			//
			// Load raw profile
			//
			RawProfile old = new RawProfile();
			// A null session falls back to DatabaseManager.getSession(). When the load fails, this
			// returns null and caches nothing, so a later call tries the load again.
			if (!old.loadById(session == null ? tiny.lib.sorm.DatabaseManager.getSession() : session, profileId))
				return null;
			
			//
			// Wrap it in a ProfileListStore
			//
			result = new ProfileListStore(old);
			addItem(old._id, result);
		}
		
		return result;
	}
	
	
	@Override
	protected final void initItems(tiny.lib.sorm.Session session){
		//
		// Load entire set of profiles
		//
		ArrayList<RawProfile> profiles = tiny.lib.sorm.DbStorage.selectList(RawProfile.class, session, null, null);
		
		//
		// Convert to tiny profiles, and index those that should be indexed
		//
		for(int i=0, size=profiles.size(); i<size; i++){
			RawProfile old = (RawProfile)profiles.get(i);
			
			// Should the profile be indexed ?
			if (itemsById.indexOfKey(old._id) < 0)
				addItem(old._id, new ProfileListStore(old));
		}
	}
	
	
	@Override
	public final boolean deleteItem(tiny.lib.sorm.Session session, int index){
		// index is a position in items, not a profile id; the id is read from the profile itself
		// for the removals below.
		ProfileListStore profile = (ProfileListStore)itemsById.valueAt(index);
		if (profile == null)
			return false;
		
		//
		// Refresh the profile before its record is deleted
		//
		profile.finishTransaction(session);

		//
		// Remove the profile's actionchain
		//
		DataStore.getInstance().actionChainStore.releaseActionChain(session, profile.profile.actionChainId);
		
		//
		// Remove in-memory index entry
		//
		itemsById.remove(profile.profile._id);

		//
		// Delete the raw profile record
		//
		return profile.profile.delete(session);			
	}	
}
