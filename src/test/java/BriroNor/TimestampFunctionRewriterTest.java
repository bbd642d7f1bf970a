/*
 * Checks that TimestampFunctionRewriter turns TIMESTAMP calls into casts as SqlWriter renders
 * them: two arguments are joined with a space before the cast, and one argument is cast directly.
 */
package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;

import org.junit.jupiter.api.Test;

class TimestampFunctionRewriterTest {
	@Test
	void rewritesTimestampIntoACast() throws Exception {
		FieldList fields = new ItemRequestReader("SELECT TIMESTAMP(d, t), TIMESTAMP(d), TIMESTAMP(), NOW(d)")
				.readStatement().getFields();
		TimestampFunctionRewriter rewriter = new TimestampFunctionRewriter();
		SqlWriter writer = new SqlWriter();
		assertEquals("CAST(CONCAT(d, ' ', t), 'timestamp')", writer.formatNode(rewriter.rewrite(fields.get(0))));
		assertEquals("CAST(d, 'timestamp')", writer.formatNode(rewriter.rewrite(fields.get(1))));
		// Calls with no arguments or another name are not recognized, and rewrite returns them
		// unchanged.
		assertFalse(rewriter.isTimestampFunction(fields.get(2)));
		assertFalse(rewriter.isTimestampFunction(fields.get(3)));
		assertSame(fields.get(3), rewriter.rewrite(fields.get(3)));
	}
}
