/*
 * Fifteen operator constants with no fields or behavior of their own.
 */
package fennevio.apps.blacklist.utils;

enum FilterOperator
{
    EQUALS, NOT_EQUALS, GREATER, SMALLER, LIKE, AND, OR, NOT, GROUP_START, GROUP_END, ORDER, SELECT, DESC, HAVING, GROUP;

    private FilterOperator()
    {
    }
}
