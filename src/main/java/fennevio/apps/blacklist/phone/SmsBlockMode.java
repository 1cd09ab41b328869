/*
 * Lists the ways an incoming SMS can be handled, each with a numeric code plus title and
 * description string resources exposed through SelectableMode; fromCode maps a code back to a
 * mode.
 */
package fennevio.apps.blacklist.phone;

import fennevio.apps.blacklist.R;

import unnamed.SelectableMode;

public enum SmsBlockMode implements SelectableMode
{
    None(0, R.string.sms_block_none, R.string.sms_block_none_desc),
    Block(1, R.string.sms_block_block, R.string.sms_block_block_desc),
    Allow(2, R.string.sms_block_allow, R.string.sms_block_allow_desc),
    ;

    public final int code;
    public final int titleRes;
    public final int descRes;
    
    private SmsBlockMode(int code, int titleRes, int descRes) {
        this.code = code;
        this.titleRes = titleRes;
        this.descRes = descRes;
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
     * Only Block counts as blocking, because None and Allow are both excluded.
     */
    public final boolean isBlocking() {
        return (code != SmsBlockMode.Allow.code && code != SmsBlockMode.None.code);
    }
    
    
    /**
     * Codes that match no mode, such as 3, fall back to None.
     */
    public static SmsBlockMode fromCode(int mode) {
        for (SmsBlockMode cbm : SmsBlockMode.values()) {
            if (mode == cbm.code)
            return cbm;
        }
        
        return SmsBlockMode.None;
    }
}
