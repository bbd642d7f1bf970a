/*
 * Names three routine kinds, table, function and procedure, and declares nothing else.
 */
package BriroNor;

public enum RoutineKind {
	TABLE, FUNCTION, PROCEDURE
}
