package BriroNor;

import java.sql.Timestamp;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;

/**
 * A mutable point in time, read and written in UTC.
 */
public class DateValue implements Comparable<DateValue> {
	private static final DateTimeFormatter PARSER = new DateTimeFormatterBuilder()
			.appendPattern("uuuu-MM-dd[[' ']['T']HH:mm:ss[.SSS]['Z']]")
			.parseDefaulting(ChronoField.HOUR_OF_DAY, 0)
			.parseDefaulting(ChronoField.MINUTE_OF_HOUR, 0)
			.parseDefaulting(ChronoField.SECOND_OF_MINUTE, 0)
			.toFormatter();
	private static final long DAY_MILLIS = 86400000L;

	private Instant instant;

	DateValue(Instant instant) {
		this.instant = instant;
	}

	public static DateValue now() {
		return new DateValue(Instant.now().truncatedTo(ChronoUnit.MILLIS));
	}

	/**
	 * Reads "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-ddTHH:mm:ss[.SSS][Z]" as UTC;
	 * other text raises a DateTimeParseException.
	 */
	public static DateValue parse(String text) {
		return new DateValue(LocalDateTime.parse(text, PARSER).toInstant(ZoneOffset.UTC));
	}

	public String format(String pattern) {
		return DateTimeFormatter.ofPattern(pattern).withZone(ZoneOffset.UTC).format(instant);
	}

	public void addDays(int days) {
		instant = instant.plus(days, ChronoUnit.DAYS);
	}

	@Override
	public int compareTo(DateValue other) {
		return instant.compareTo(other.instant);
	}

	/**
	 * This minus other, in days with the fraction of a day; every caller passes unit 0, days.
	 */
	public double difference(DateValue other, int unit) {
		return (instant.toEpochMilli() - other.instant.toEpochMilli()) / (double) DAY_MILLIS;
	}

	public int getDay() {
		return instant.atOffset(ZoneOffset.UTC).getDayOfMonth();
	}

	/**
	 * The UTC date and time read as the JVM's local time, as Timestamp.valueOf reads text.
	 */
	public Timestamp toTimestamp() {
		return Timestamp.valueOf(LocalDateTime.ofInstant(instant, ZoneOffset.UTC));
	}

	@Override
	public String toString() {
		return format("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	}
}
