package BriroNor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.format.DateTimeParseException;

import org.junit.jupiter.api.Test;

class DateValueTest {
	@Test
	void parsesTheDateFormats() {
		assertEquals("2024-03-15T00:00:00.000Z", DateValue.parse("2024-03-15").toString());
		assertEquals("2024-03-15T10:20:30.000Z", DateValue.parse("2024-03-15 10:20:30").toString());
		assertEquals("2024-03-15T10:20:30.123Z", DateValue.parse("2024-03-15T10:20:30.123Z").toString());
		assertThrows(DateTimeParseException.class, () -> DateValue.parse("15/03/2024"));
	}

	@Test
	void stepsAndMeasuresInDays() {
		DateValue from = DateValue.parse("2024-01-01");
		DateValue to = DateValue.parse("2024-07-19T12:00:00");
		assertEquals(200.5, to.difference(from, 0));
		from.addDays(200);
		assertEquals("2024-07-19", from.format("yyyy-MM-dd"));
		assertTrue(to.compareTo(from) > 0);
	}
}
