/*
 * Static helpers that format epoch-second strings and the current time, split a duration in
 * seconds into days, hours, minutes and seconds, and count the minutes or days between two date
 * strings. Nothing is shared between calls: each builds its own formatter, and all use the
 * device's default time zone.
 */
package com.allerex.yjzx2017.utils;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DataFormat {

	
	/**
	 * The input must parse as an int of seconds since the epoch, or NumberFormatException is
	 * thrown; multiplying by 1000L keeps the millisecond value in long range. The pattern puts two
	 * spaces between date and time.
	 */
	public static String timet(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd  HH:mm:ss", Locale.CANADA);
		Long.valueOf(time);
		int LastTime = Integer.parseInt(time);
		return formatter.format(new Date(LastTime * 1000L));
	}
	
	/**
	 * Formats the current local time to the minute, without seconds.
	 */
	public static String nowNoSecond() {
		 Time t=new Time();
		 
		 t.setToNow(); // 取得系统时间。  
		 
		 String re=t.format("%Y-%m-%d %H:%M");  
		 
		 return re;
	}
	
	public static String now() {
		 Time t=new Time();
		 
		 t.setToNow(); // 取得系统时间。  
		 
		 String re=t.format("%Y-%m-%d %H:%M:%S");  
		 
		 return re;
	}

	public static String timeText(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy年MM月dd日  HH:mm:ss", Locale.CANADA);
		Long.valueOf(time);
		int LastTime = Integer.parseInt(time);
		return formatter.format(new Date(LastTime * 1000L));
	}
	
	public static String timetShort(String time) {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd", Locale.CANADA);
		Long.valueOf(time);
		int LastTime = Integer.parseInt(time);
		return formatter.format(new Date(LastTime * 1000L));
	}
	
	/**
	 * 将总秒数转换为天，小时，分钟，秒
	 */
    public static String longToStringTime(long counttime){  
        // m, h and mm are the seconds in a minute, hour and day; each unit takes what the larger
        // ones leave. 90061 is 1 day, 1 hour, 1 minute, 1 second, giving "01天01时01分01秒".
        int m = 60*1;
        int h = m*60;
        int mm = h*24;

        int time1=0;//天
        int time2=0;//小时
        int time3=0;//分钟
        int time4=0;//秒

        time1=(int) (counttime/mm);
        time2=(int) ((counttime-time1*mm)/h);
        time3=(int) ((counttime-time1*mm-time2*h)/m);
        time4=(int) (counttime-time1*mm-time2*h-time3*m);

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(FormartNum(time1));
        stringBuilder.append("天");
        stringBuilder.append(FormartNum(time2));
        stringBuilder.append("时");
        stringBuilder.append(FormartNum(time3));
        stringBuilder.append("分");
        stringBuilder.append(FormartNum(time4));
        stringBuilder.append("秒");


        return stringBuilder.toString();

    }

    public static ArrayList<String> longToShortTime(long counttime){
    	// Same split as longToStringTime, but the padded parts come back in reverse order:
    	// seconds, minutes, hours, days.
    	ArrayList<String> arrayList=new ArrayList<>();
		int m = 60*1;
		int h = m*60;
		int mm = h*24;

		int time1=0;//天
		int time2=0;//小时
		int time3=0;//分钟
		int time4=0;//秒

		time1=(int) (counttime/mm);
		time2=(int) ((counttime-time1*mm)/h);
		time3=(int) ((counttime-time1*mm-time2*h)/m);
		time4=(int) (counttime-time1*mm-time2*h-time3*m);

		arrayList.add(FormartNum(time4));
		arrayList.add(FormartNum(time3));
		arrayList.add(FormartNum(time2));
		arrayList.add(FormartNum(time1));
		return arrayList;
	}

	/**
	 * 获取秒、分钟、小时、天
	 */
	public static ArrayList<Integer> longToShortTime1(long counttime){
		// Unpadded integers, ordered seconds, minutes, hours, days.
		ArrayList<Integer> arrayList=new ArrayList<>();
		int m = 60*1;
		int h = m*60;
		int mm = h*24;

		int time1=0;//天
		int time2=0;//小时
		int time3=0;//分钟
		int time4=0;//秒

		time1=(int) (counttime/mm);
		time2=(int) ((counttime-time1*mm)/h);
		time3=(int) ((counttime-time1*mm-time2*h)/m);
		time4=(int) (counttime-time1*mm-time2*h-time3*m);

		arrayList.add(time4);
		arrayList.add(time3);
		arrayList.add(time2);
		arrayList.add(time1);
		return arrayList;
	}

	/**
	 * 获取秒、分钟、总小时数
	 */
	public static ArrayList<Integer> longToShortTime2(long counttime){
		// Days fold into hours, so 90061 gives [1, 1, 25] with no day entry.
		ArrayList<Integer> arrayList=new ArrayList<>();
		int m = 60*1;
		int h = m*60;
		int mm = h*24;

		int time1=0;//天
		int time2=0;//小时
		int time3=0;//分钟
		int time4=0;//秒

		time1=(int) (counttime/mm);
		time2=(int) ((counttime-time1*mm)/h);
		time3=(int) ((counttime-time1*mm-time2*h)/m);
		time4=(int) (counttime-time1*mm-time2*h-time3*m);

		arrayList.add(time4);
		arrayList.add(time3);
		arrayList.add(time1*24+time2);
		return arrayList;
	}

	//yyyy-MM-dd Date转字符串
	public static String formatDate(Date date){
    	SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		return df.format(date);
	}
	public static String formatDateMinute(Date date){
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return df.format(date);
	}

	/**
	 * 10 以下在前面加0
	 */
	public static String FormartNum(int num){
		// Values above 9 are kept as they are; 0 to 9 get a leading zero, so 7 becomes "07".
		StringBuilder stringBuilder = new StringBuilder();
		if (num>9){
			stringBuilder.append(num);
			stringBuilder.append("");
		} else {
			stringBuilder.append("0");
			stringBuilder.append(num);
		}
		return stringBuilder.toString();
	}

	//计算相差多少分钟
	public static int getTimeInterval(String startTime, String endTime) {

		// Both strings must match "yyyy-MM-dd HH:mm"; if parsing fails it logs and returns 0.
		// Division truncates, so 90 seconds apart counts as 1, and an end before the start gives a
		// negative result.
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		long nh=1000*60;//一分钟的毫秒数
		long s = 0;
		try {
			Date date1=df.parse(startTime);
			Date date2=df.parse(endTime);
			long diff = date2.getTime()-date1.getTime();
			s=(diff)/nh;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)s;
	}

	//计算相差多少天
	public static int getTimeIntervalByDay(String startTime, String endTime) {

		// Same as getTimeInterval but counts whole days in "yyyy-MM-dd" form; a parse failure also
		// returns 0.
		SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd");
		long nh=1000*60*60*24;//一天的毫秒数
		long s = 0;
		try {
			Date date1=df.parse(startTime);
			Date date2=df.parse(endTime);
			long diff = date2.getTime()-date1.getTime();
			s=(diff)/nh;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int)s;
	}


}
