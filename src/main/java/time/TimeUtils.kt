package time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The current offset of the default time zone, e.g. "+0900".
fun getTimeZoneOffset(locale: Locale): String = SimpleDateFormat("Z", locale).format(Date())
