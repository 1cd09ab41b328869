/*
 * Lists the ways an incoming call can be handled, each with a numeric code plus title and
 * description string resources exposed through SelectableMode. fromCode turns a code back into a
 * mode, and isBlocking separates the blocking modes from the two that let the call through.
 */
package fennevio.apps.blacklist.phone;

import fennevio.apps.blacklist.R;

import unnamed.SelectableMode;

public enum CallBlockMode implements SelectableMode
{
    None(0, R.string.call_block_none, R.string.call_block_none_desc),
    Hangup(1, R.string.call_block_reject, R.string.call_block_reject_desc),
    Ignore(2, R.string.call_block_ignore, R.string.call_block_ignore_desc),
    AnswerAndHangupShort(3, R.string.call_block_answer_and_hangup_short, R.string.call_block_answer_and_hangup_short_desc),
    AnswerAndHangupMedium(4, R.string.call_block_answer_and_hangup_medium, R.string.call_block_answer_and_hangup_medium_desc),
    AnswerAndHangupLong(5, R.string.call_block_answer_and_hangup_long, R.string.call_block_answer_and_hangup_long_desc),
    AnswerAndHold(6, R.string.call_block_answer_and_hold, R.string.call_block_answer_and_hold_desc),
    /**
     * Allow uses code 255 rather than the next value 7, so the codes are not contiguous.
     */
    Allow(255, R.string.call_block_allow, R.string.call_block_allow_desc),
    ;

    public final int code;
    public final int titleRes;
    public final int descRes;
    
    private CallBlockMode(int code, int titleRes, int descRes) {
        this.code = code;
        this.titleRes = titleRes;
        this.descRes = descRes;
    }

    
    public final int getCode() {
        return code;
    }
    
    

    @Override
    public final int getId()
    {
        return code;
    }


    @Override
    public final int getTitleResId()
    {
        return titleRes;
    }
    
    
    @Override
    public final int getDescriptionResId()
    {
        return descRes;
    }


    /**
     * True for Hangup through AnswerAndHold; None and Allow both leave the call alone.
     */
    public final boolean isBlocking() {
        return (code != CallBlockMode.Allow.code && code != CallBlockMode.None.code);
    }
    
    
    /**
     * Linear scan over values(); a code with no mode, such as 7, falls back to None, which is
     * non-blocking.
     */
    public static CallBlockMode fromCode(int mode) {
        for (CallBlockMode cbm : CallBlockMode.values()) {
            if (mode == cbm.code)
            return cbm;
        }
        
        return CallBlockMode.None;
    }

}
