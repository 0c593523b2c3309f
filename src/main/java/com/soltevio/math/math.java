package com.soltevio.math;

import anywheresoftware.b4a.BA;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Formatter;
import java.util.GregorianCalendar;

@BA.ShortName("fiddleAround")
@BA.Version(1.0f)

public class math {

    /**
     * Math.min returns NaN if either argument is NaN, and prefers -0.0 over 0.0.
     */
    public double minimum(double x,double y)
    {
        return Math.min( x, y);
    }

    public double maximum(double x, double y)
    {
        return Math.max( x, y );
    }

//    Sort an array

    // A function that takes an array and sorts it in ascending order.
    public double[] sortarray(double[] myarray)
    {
        // Sorts in place and returns the same array. For example, [3, 1, 2] becomes [1, 3, 2]
        // after the first pass, then [1, 2, 3]. NaN compares false, so a NaN is never swapped.
        double t;
        int i,j;

        for(i = 0; i < myarray.length; i++)
        {
            for(j = i+1; j < myarray.length; j++)
            {
                if(myarray[j] < myarray[i])
                {
                    t = myarray[i];
                    myarray[i] = myarray[j];
                    myarray[j] = t;
                }
            }
        }

        return myarray;
    }

    /*--------------------------------------------------------------------
  * ConvertDecToHex_1
  *--------------------------------------------------------------------*/
    public String ConvertDecToHex_1(int dec_number)
{
    /************************************************************
     * Converts Dec to Hex
     * INPUT: int (10 Base Number)
     * OUTPUT: String (Hex Number)
     ************************************************************/
    int temp;
    String output = "";

    // The do-while makes 0 return "0" rather than an empty string.
    do
    {
        // For example, 255 gives remainder 15, so "F". Then 255 / 16 = 15 gives "F" again, making
        // "FF".
        temp = Integer.remainderUnsigned(dec_number, 16);
        if (temp == 10) output = "A" + output;
        else if (temp == 11) output = "B" + output;
        else if (temp == 12) output = "C" + output;
        else if (temp == 13) output = "D" + output;
        else if (temp == 14) output = "E" + output;
        else if (temp == 15) output = "F" + output;
        else output = temp + output;

        // Unsigned division, so a negative value comes out in two's complement as in ConvertDecToHex_2.
        dec_number = Integer.divideUnsigned(dec_number, 16);
    }
    while(dec_number != 0);

    return output;

}  // end DecToHex
    /*
     * Decimal to Hexadecimal
     */
    /*--------------------------------------------------------------------
  * ConvertDecToHex_2
  *--------------------------------------------------------------------*/
    public String ConvertDecToHex_2(int number){
        // Negative values come out in two's complement, so -1 gives "FFFFFFFF". The same applies
        // to the octal and binary conversions below.
        String hex = Integer.toHexString(number);
        hex = hex.toUpperCase();
        return hex;
    }


    public String ConvertDecToOct(int myval){
        return Integer.toOctalString( myval );
    }

    public String ConvertDecToBin(int myval){
        return Integer.toBinaryString( myval );
    }

    public int yearNow(){
        int year = Calendar.getInstance().get(Calendar.YEAR);
        return year;
    }

    public String DateTimeNow(){
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        return dateFormat.format(cal.getTime());

    }

    /*
     * C/Gregorian Callendar
     */
    public int[] GregorianCalendar(){
        // Slots: year, month from 1, date, weekday with Sunday as 1, week of year, week of month,
        // 12-hour hour, 24-hour hour, minute, second, millisecond.
        int[] myDateTime = new int[11];
        Calendar cal = new GregorianCalendar();
        myDateTime[0] = cal.get(Calendar.YEAR);
        myDateTime[1] = cal.get(Calendar.MONTH) + 1;
        myDateTime[2] = cal.get(Calendar.DATE);
        // Calendar.DAY_OF_WEEK starts counting from Sunday
        myDateTime[3] = cal.get(Calendar.DAY_OF_WEEK);
        // Week numbers depend on the default locale's first day of the week.
        myDateTime[4] = cal.get(Calendar.WEEK_OF_YEAR);
        myDateTime[5] = cal.get(Calendar.WEEK_OF_MONTH);
        myDateTime[6] = cal.get(Calendar.HOUR);
        myDateTime[7] = cal.get(Calendar.HOUR_OF_DAY);
        myDateTime[8] = cal.get(Calendar.MINUTE);
        myDateTime[9] = cal.get(Calendar.SECOND);
        myDateTime[10] = cal.get(Calendar.MILLISECOND);
        return myDateTime;
    }

    /*
     * Is Prime number?
     */
    public boolean isPrime(int num){

        if ( num < 2 ){
            // 1, zero and negative numbers are not prime
            return false;
        }
        if ( num == 2 ){
            // 2 is only even prime number
            return true;
        }
        if ( num % 2 == 0 ){
            // other even numbers are not prime
            return false;
        }
        // check to see if the number is prime
        for(int i=3; i*i <= num; i+=2){
            // Only odd divisors up to the square root are tried. For example, 91 stops at 7.
            if ( num % i == 0 ){
                return false;
            }
        }
        return true;
    }

    /*
     * Great Circle Function
     *
     */
    public double locGreatCircleNm(double lat0, double lon0, double lat1, double lon1) {
        double phi0 = Math.toRadians(lat0);
        double lambda0 = Math.toRadians(lon0);
        double phi1 = Math.toRadians(lat1);
        double lambda1 = Math.toRadians(lon1);
        double val = Math.sin(phi0) * Math.sin(phi1) + Math.cos(phi0) * Math.cos(phi1) * Math.cos(lambda0-lambda1);
        // Degrees of arc times 60 gives nautical miles, one per minute of arc. One degree along a
        // meridian is 60 nm.
        // Clamping to [-1, 1] keeps rounding (same or opposite points) from making acos return NaN.
        return Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, val)))) * 60;
    }

    public double hsGreatCircleNm(double lat0, double lon0, double lat1, double lon1){
        double phi0 = Math.toRadians(lat0);
        double lambda0 = Math.toRadians(lon0);
        double phi1 = Math.toRadians(lat1);
        double lambda1 = Math.toRadians(lon1);
        double dlambda = lambda1 - lambda0;
        double dphi = phi1 - phi0;
        double val = Math.sqrt(Math.pow(Math.sin(dphi/2.0),2) +
                Math.cos(phi0) * Math.cos(phi1) *
                        Math.pow(Math.sin(dlambda/2.0), 2));
        // Clamping at 1 keeps rounding from pushing asin outside its domain, which would return
        // NaN.
        return Math.toDegrees(2.0*Math.asin(Math.min(1,val)))*60;
    }

    public double hsGreatCircleKm(double lat1, double lon1, double lat2, double lon2){
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);

        lat1 = Math.toRadians(lat1);
        lat2 = Math.toRadians(lat2);

        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.sin(dLon / 2) * Math.sin(dLon / 2) * Math.cos(lat1) * Math.cos(lat2);
        double c = 2 * Math.asin(Math.sqrt(a));
        // Uses an Earth radius of 6372.8 km. One degree of latitude comes to about 111.2 km.
        return 6372.8 * c;
    }

    public String dateAndTime(){
        Calendar calendar = Calendar.getInstance();

        //Display current date and time .
        Formatter formatter = new Formatter();
        // %tc prints weekday, month, day, time, zone and year in the default locale.
        formatter.format("%tc",calendar);

        return formatter.toString();

    }

    /*
     * Get date and time
     *
     */
    public String GetCurrentDateAndTime(){
        String today;

        // Get current date and time
        GregorianCalendar current_date = new GregorianCalendar();
        int cdays = current_date.get(Calendar.DAY_OF_MONTH);
        int cmonths = current_date.get(Calendar.MONTH);
        int cyears = current_date.get(Calendar.YEAR);
        int cseconds = current_date.get(Calendar.SECOND);
        int cminutes = current_date.get(Calendar.MINUTE);
        // This is the 12-hour field with no AM/PM. Fields are not zero-padded, so five past three
        // with nine seconds reads 3:5:9.
        int chours = current_date.get(Calendar.HOUR);

        today = "Current date is "+cdays+"/"+(cmonths+1)+"/"+cyears+" Current time is  "+ chours+":"+cminutes+":"+ cseconds;

        return(today);

    }

    /*
     * Bubble Sorts - Ascending
     *
     */
    public int[] BubbleSortAscending(int array[]) {
        // In-place bubble sort. Each pass moves the largest remaining value to the end, so the
        // inner bound shrinks by one.
        int n = array.length;
        for (int i = 0; i < n - 1; i++)
            for (int j = 0; j < n - i - 1; j++)
                if (array[j] > array[j + 1])
                {
                    // swap array[j] and array[j + 1]
                    int temp = array[j];
                    array[j] = array[j + 1];
                    array[j + 1] = temp;
                }
        return array;
    }

    /*
     * Bubble Sorts - Decending
     */
    public int[] BubbleSortDecending(int array[]) {
        // Same as the ascending sort with the comparison reversed. Each pass sinks the smallest
        // remaining value to the end.
        int n = array.length;
        for (int i = 0; i < n - 1; i++)
            for (int j = 0; j < n - i - 1; j++)
                if (array[j] < array[j + 1])
                {
                    // swap array[j] and array[j + 1]
                    int temp = array[j];
                    array[j] = array[j + 1];
                    array[j + 1] = temp;
                }
        return array;
    }

    // calculate factorial iteratively
    public int Factorial(int num)
    {
        // calculation of factorial
        int factorial = 1;

        // Exact only up to 12! = 479,001,600; from 13 on the int product wraps. A negative num
        // skips the loop and returns 1.
        if(num == 0 )
        {
            factorial = 1;
        }
        else
        {
            // calculate factorial of given number
            for(int i = 1; i <= num; ++i)
                factorial *= i;
        }

        // return the factorial
        return factorial;
    }

    /*
     * Divide
     */
    public double divide(double numerator, double denominator) {
        // Double division never throws. Dividing by zero gives Infinity, or NaN when both are
        // zero.
        double result = numerator / denominator;
        return result;
    }
}
