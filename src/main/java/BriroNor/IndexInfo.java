package BriroNor;

/**
 * Catalog information of one kind. Declared only: the INFORMATION_SCHEMA processor returns none.
 */
public class IndexInfo {
}
