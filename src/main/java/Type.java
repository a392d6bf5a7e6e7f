/**
 * Holds one custom entry's word and meaning, stored in a record as two UTF strings.
 */
class Type
{
    String index;
    String value;
}
