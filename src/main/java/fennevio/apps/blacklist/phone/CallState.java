package fennevio.apps.blacklist.phone;

/**
 * Call states reimplementation that are in one class to be able to convert easier
 *
 */
public enum CallState
{
    Incoming(0), Outgoing(1), Active(2), Holding(3), Unknown(4),
    ;
    
    public final int code;
    
    
    
    private CallState(int code)
    {
        this.code = code;
    }
    


    public static CallState fromCode(int stateCode)
    {
        for (CallState state : CallState.values())
        {
            if (stateCode == state.code) {
                return state;
            }         
        }

        // Unrecognised codes map to Unknown rather than null, so callers never get null from here.
        return CallState.Unknown;
    }
}
