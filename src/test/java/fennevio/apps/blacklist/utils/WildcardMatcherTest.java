package fennevio.apps.blacklist.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WildcardMatcherTest {

    @Test
    public void hashTakesOneCharacter() {
        assertTrue(WildcardMatcher.matches("12345", "1234#"));
        assertFalse(WildcardMatcher.matches("1234", "1234#"));
        assertFalse(WildcardMatcher.matches("123456", "1234#"));
    }

    @Test
    public void starTakesAnyRun() {
        assertTrue(WildcardMatcher.matches("618", "6*18"));
        assertTrue(WildcardMatcher.matches("6218", "6*18"));
        assertTrue(WildcardMatcher.matches("+4930123", "+49*"));
        assertFalse(WildcardMatcher.matches("6219", "6*18"));
    }
}
