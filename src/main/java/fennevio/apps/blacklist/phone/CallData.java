package fennevio.apps.blacklist.phone;

import android.os.Bundle;
import android.os.Parcel;

import fennevio.lib.phone.ParcelUtils;

/**
 * A wrapper class for information about a call
 *
 */
public final class CallData 
{
    /**
     * Called phone number
     */
    public String number;
    
    
    /**
     * Called name - optional
     */
    public String name;
    
    
    /**
     * Code of the actual call state
     */
    public int stateCode;
    
    
    /**
     * Enum call state
     */
    public CallState state;
    
    
    /**
     * New call state value flag
     */
    public boolean isNew;
    
    
    /**
     * Original call state
     */
    public CallState originalState;
    
    
    /**
     * Original call state code
     */
    public int originalStateCode;
    
    
    /**
     * call created from given string
     */
    public boolean isFromString;
    
    
    /**
     * The daemon's id of the call, the target of its verdict: the number
     */
    public String callId;
    
    
    /**
     * Incoming or Outgoing
     */
    public CallState direction;
    
    
    /**
     * The call still exists (its state is known)
     */
    public boolean callAlive;
    
    
    /**
     * Internal c'tor
     */
    private CallData() {
    }
    
    
    
    /**
     * Instanitates calldata from bundle
     * 
     * @param bundle bundle with data to construct from
     * @return CallData object or null if not possible
     */
    public static CallData fromBundle(Bundle bundle) {
        CallData data = null;
        
        if (bundle != null) {
            Parcel parcel = (Parcel) ParcelUtils.parseData(bundle.getString("data"));
            // Fewer than 4 bytes cannot hold even the first int, so null is returned. Later reads
            // are not length-checked.
            if (parcel != null && parcel.dataAvail() >= 4) {
                data = new CallData();
                // Fields must be read in exactly the order they were written: two int flags, name,
                // number, state code, state, original state code, original state.
                data.isFromString = parcel.readInt() != 0;
                data.isNew = parcel.readInt() == 0 ? false : true;
                data.name = parcel.readString();
                data.number = parcel.readString();
                data.stateCode = parcel.readInt();
                // state comes from its own int, not from stateCode. Unknown values map to
                // CallState.Unknown.
                data.state = CallState.fromCode(parcel.readInt());
                data.originalStateCode = parcel.readInt();
                
                data.originalState = CallState.fromCode(parcel.readInt());
                data.callId = data.number;
                data.direction = (data.state == CallState.Outgoing || data.originalState == CallState.Outgoing)
                        ? CallState.Outgoing : CallState.Incoming;
                data.callAlive = data.state != CallState.Unknown;
                // The parcel is recycled here and must not be touched afterwards.
                parcel.recycle();
            }
        }
        
        return data;
    }
    
    
    
    /**
     * Instanitates calldata from outgoing call bundle
     * 
     * @param bundle bundle with data to construct from
     * @return CallData object or null if not possible
     */
    public static CallData fromOutgoingBundle(Bundle bundle) {
        CallData data = null;
        
        if (bundle != null) {
            Parcel parcel = (Parcel) ParcelUtils.parseData(bundle.getString("data"));
            if (parcel != null && parcel.dataAvail() >= 4) {
                data = new CallData();
                data.isFromString = false;
                data.isNew = true;
                data.name = null;
                // An outgoing bundle carries only the number. The state is fixed to Outgoing and
                // the original state to Unknown.
                data.number = parcel.readString();
                data.stateCode = CallState.Outgoing.code;
                data.state = CallState.Outgoing;
                data.originalStateCode = CallState.Unknown.code;
                data.originalState = CallState.Unknown;
                data.callId = data.number;
                data.direction = CallState.Outgoing;
                data.callAlive = true;
                parcel.recycle();
            }
        }
        
        return data;
    }
        
    
    
    
    /**
     * name, state and originalState stay null, both codes stay 0, and the call is not alive (a
     * number test, no real call).
     */
    public static CallData fromNumber(String number) {
        CallData data = new CallData();
        data.isFromString = true;
        data.isNew = true;
        data.number = number;
        data.callId = number;
        data.direction = CallState.Incoming;
        
        return data;
    }

    
    
    
    @Override
    public final String toString() {

        // The prefix is Object.toString, i.e. the class name and hash code.
        StringBuilder sb = new StringBuilder(super.toString());
        sb.append(" {new=").append(isNew).append(" ").append(number).append(", state=").append(state).append("}");

        return sb.toString();
    }
}
