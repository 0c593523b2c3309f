package com.soltevio.dateUtils;

import anywheresoftware.b4a.BA;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 * This class is for basic date and time utilities for b4a
 * 1 - DateTimeNowInfo - Get current date and time, the array will return with the fields stored in there
 * 2 - elapsedTime - Calculates the difference between two times and dates (calculates to seconds)
 * 3 - Get Current Time Stamp
 */
@BA.ShortName("B4AdateTimeUtils")
public class dateUtils {
    /*
     * DateTimeNowInfo - returns year, month, day, hour, minute and second as ints.
     */
    public int[] DateTimeNowInfo(){
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1. The hour is on the 24-hour clock, and all
        // fields use the default time zone.
        int[] mshowResult = new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
        };
        return mshowResult;
    }

    /*
     * elapsedTime - This method will get the difference between two times
     * for example, get the difference between 2 flights
     */
    public long[] elapsedTime(String departureDate, String departureTime, String arrivalDate, String arrivalTime) {
        // The result order is days, hours, minutes, seconds.
        long[] diff = new long[4];
        // Each date is year/month/day and each time is 24-hour with seconds. They are joined with
        // one space before parsing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/M/dd HH:mm:ss");
        String depDT = departureDate + " " + departureTime;
        String arrDT = arrivalDate + " " + arrivalTime;
        try {

            Date date1 = simpleDateFormat.parse(depDT);
            Date date2 = simpleDateFormat.parse(arrDT);

            //milliseconds
            long difference = date2.getTime() - date1.getTime();

            // Integer division splits the difference. For example, 90,061,000 ms gives 1 day, 1
            // hour, 1 minute and 1 second. Leftover milliseconds are dropped. Arrival before
            // departure makes every part zero or negative.
            long days = (difference / (1000*60*60*24));
            long hours = ((difference - (1000*60*60*24*days)) / (1000*60*60));
            long minutes = (difference - (1000*60*60*24*days) - (1000*60*60*hours)) / (1000*60);
            long seconds = (difference - (1000*60*60*24*days) - (1000*60*60*hours) - (1000*60*minutes)) / (1000);
            diff[0] = days;
            diff[1] = hours;
            diff[2] = minutes;
            diff[3] = seconds;
        } catch (ParseException e) {
            // unparsable input leaves all values at zero
        }

        return diff;
    }

    /*
     * Gets the current timestamp
     * return - String - Timestamp
     */
    public String GetCurrentTimeStamp() {
        java.util.Date date= new Date();
        // Timestamp.toString gives local time in JDBC escape form, with fractional seconds.
        return new Timestamp(date.getTime()).toString();
    }
}
