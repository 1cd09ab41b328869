package fennevio.apps.blacklist.phone;

import fennevio.apps.blacklist.db.raw.RawSmsPart;

import java.util.Comparator;

/**
 * Comparator for ordering sms parts based on sequence id 
 *
 */
final class SmsPartComparator implements Comparator 
{
    @Override
    public final int compare(Object inst1, Object inst2) {
        RawSmsPart seq1 = (RawSmsPart)inst1;
        RawSmsPart seq2 = (RawSmsPart)inst2;
        
        // Sorts ascending by seqNumber, so parts 3, 1, 2 become 1, 2, 3. Both arguments must be
        // RawSmsPart.
        return seq1.seqNumber - seq2.seqNumber;
    }
}
