/*
 * Declares 320 Integer constants, value1 to value320, whose numbers come in short runs. Each
 * constant is either 1 or larger than the one before it; many runs end at 255, and a few end at
 * 254 then 255. The number in a name says nothing about the value it holds. Every field is
 * implicitly public, static and final, and each is built with new Integer, so constants with equal
 * numbers are still distinct objects.
 */
package unnamed;

/**
 * Shared Integer constants.
 */
public interface NumericConstants {
	/**
	 * value1 to value4 hold 1, 2, 3 and 255. value1 == value5 is false though both hold 1, because
	 * each new Integer is a separate object; compare with equals or intValue instead.
	 */
	public static final Integer value1=new Integer(1);
	public static final Integer value2=new Integer(2);
	public static final Integer value3=new Integer(3);
	/**
	 * 255 is above Byte.MAX_VALUE, so value4.byteValue() gives -1, while intValue() gives 255.
	 */
	public static final Integer value4=new Integer(255);
	/**
	 * value5.equals(value1) is true, so using both as keys in a Hashtable or HashMap leaves one
	 * entry: the second put replaces the first.
	 */
	public static final Integer value5=new Integer(1);
	public static final Integer value6=new Integer(2);
	public static final Integer value7=new Integer(255);
	public static final Integer value8=new Integer(1);
	public static final Integer value9=new Integer(2);
	public static final Integer value10=new Integer(255);
	/**
	 * These are Integer objects, not constant expressions, so they cannot serve as case labels in
	 * a switch; switch on intValue() and put int literals in the labels.
	 */
	public static final Integer value11=new Integer(1);
	public static final Integer value12=new Integer(2);
	public static final Integer value13=new Integer(255);
	public static final Integer value14=new Integer(1);
	public static final Integer value15=new Integer(2);
	public static final Integer value16=new Integer(255);
	/**
	 * value17, value18 and value19 hold 1, 2 and 255; code that needs a constant for 2 may find
	 * value2, value6, value9 and many more, and any of them equals the others.
	 */
	public static final Integer value17=new Integer(1);
	public static final Integer value18=new Integer(2);
	public static final Integer value19=new Integer(255);
	/**
	 * value20 to value23 run 1, 2, 3, 255, the same shape as value1 to value4; the two groups are
	 * equal value by value, yet they are different objects.
	 */
	public static final Integer value20=new Integer(1);
	public static final Integer value21=new Integer(2);
	public static final Integer value22=new Integer(3);
	public static final Integer value23=new Integer(255);
	public static final Integer value24=new Integer(1);
	public static final Integer value25=new Integer(2);
	public static final Integer value26=new Integer(255);
	/**
	 * From value27 to value54 each constant holds its suffix minus 26, so value40 is 14 and
	 * value54 is 28.
	 */
	public static final Integer value27=new Integer(1);
	public static final Integer value28=new Integer(2);
	public static final Integer value29=new Integer(3);
	public static final Integer value30=new Integer(4);
	public static final Integer value31=new Integer(5);
	public static final Integer value32=new Integer(6);
	public static final Integer value33=new Integer(7);
	public static final Integer value34=new Integer(8);
	public static final Integer value35=new Integer(9);
	public static final Integer value36=new Integer(10);
	public static final Integer value37=new Integer(11);
	public static final Integer value38=new Integer(12);
	public static final Integer value39=new Integer(13);
	public static final Integer value40=new Integer(14);
	public static final Integer value41=new Integer(15);
	public static final Integer value42=new Integer(16);
	public static final Integer value43=new Integer(17);
	public static final Integer value44=new Integer(18);
	public static final Integer value45=new Integer(19);
	public static final Integer value46=new Integer(20);
	public static final Integer value47=new Integer(21);
	public static final Integer value48=new Integer(22);
	public static final Integer value49=new Integer(23);
	public static final Integer value50=new Integer(24);
	public static final Integer value51=new Integer(25);
	public static final Integer value52=new Integer(26);
	public static final Integer value53=new Integer(27);
	public static final Integer value54=new Integer(28);
	/**
	 * 29 and 30 are skipped: value55 holds 31, and up to value70 each holds its suffix minus 24,
	 * so value70 is 46.
	 */
	public static final Integer value55=new Integer(31);
	public static final Integer value56=new Integer(32);
	public static final Integer value57=new Integer(33);
	public static final Integer value58=new Integer(34);
	public static final Integer value59=new Integer(35);
	public static final Integer value60=new Integer(36);
	public static final Integer value61=new Integer(37);
	public static final Integer value62=new Integer(38);
	public static final Integer value63=new Integer(39);
	public static final Integer value64=new Integer(40);
	public static final Integer value65=new Integer(41);
	public static final Integer value66=new Integer(42);
	public static final Integer value67=new Integer(43);
	public static final Integer value68=new Integer(44);
	public static final Integer value69=new Integer(45);
	public static final Integer value70=new Integer(46);
	/**
	 * The run closes with 254 and 255 after the 46 in value70, so value71.intValue() -
	 * value70.intValue() is 208.
	 */
	public static final Integer value71=new Integer(254);
	public static final Integer value72=new Integer(255);
	public static final Integer value73=new Integer(1);
	public static final Integer value74=new Integer(2);
	public static final Integer value75=new Integer(255);
	/**
	 * value76 to value80 run 1, 2, 3, 254, 255, the only run besides the long one above that holds
	 * 254.
	 */
	public static final Integer value76=new Integer(1);
	public static final Integer value77=new Integer(2);
	public static final Integer value78=new Integer(3);
	public static final Integer value79=new Integer(254);
	public static final Integer value80=new Integer(255);
	/**
	 * From value81 to value89 three runs of 1, 2, 255 repeat; value83, value86 and value89 equal
	 * value4, yet each is distinct from it and from the others.
	 */
	public static final Integer value81=new Integer(1);
	public static final Integer value82=new Integer(2);
	public static final Integer value83=new Integer(255);
	public static final Integer value84=new Integer(1);
	public static final Integer value85=new Integer(2);
	public static final Integer value86=new Integer(255);
	/**
	 * Because Integer is neither a primitive nor a String, none of these fields is a compile-time
	 * constant; callers read them at run time instead of having the number inlined.
	 */
	public static final Integer value87=new Integer(1);
	public static final Integer value88=new Integer(2);
	public static final Integer value89=new Integer(255);
	public static final Integer value90=new Integer(1);
	public static final Integer value91=new Integer(2);
	public static final Integer value92=new Integer(3);
	public static final Integer value93=new Integer(255);
	public static final Integer value94=new Integer(1);
	public static final Integer value95=new Integer(2);
	public static final Integer value96=new Integer(255);
	public static final Integer value97=new Integer(1);
	public static final Integer value98=new Integer(2);
	public static final Integer value99=new Integer(3);
	public static final Integer value100=new Integer(255);
	public static final Integer value101=new Integer(1);
	public static final Integer value102=new Integer(2);
	public static final Integer value103=new Integer(3);
	public static final Integer value104=new Integer(255);
	/**
	 * value105 and value106 hold 1 and 2 with no closing 255; value107 starts a new run at 1.
	 */
	public static final Integer value105=new Integer(1);
	public static final Integer value106=new Integer(2);
	public static final Integer value107=new Integer(1);
	public static final Integer value108=new Integer(2);
	public static final Integer value109=new Integer(255);
	/**
	 * Integer.valueOf(1) == value110 is false: valueOf may return a cached object, but it can
	 * never be the one created here with new.
	 */
	public static final Integer value110=new Integer(1);
	public static final Integer value111=new Integer(2);
	public static final Integer value112=new Integer(255);
	public static final Integer value113=new Integer(1);
	public static final Integer value114=new Integer(2);
	public static final Integer value115=new Integer(255);
	public static final Integer value116=new Integer(1);
	public static final Integer value117=new Integer(2);
	public static final Integer value118=new Integer(255);
	public static final Integer value119=new Integer(1);
	public static final Integer value120=new Integer(2);
	public static final Integer value121=new Integer(255);
	public static final Integer value122=new Integer(1);
	public static final Integer value123=new Integer(2);
	public static final Integer value124=new Integer(255);
	public static final Integer value125=new Integer(1);
	public static final Integer value126=new Integer(2);
	public static final Integer value127=new Integer(255);
	/**
	 * value128 to value137 hold 1 to 10 and value138 holds 255, so value137.compareTo(value138) is
	 * negative.
	 */
	public static final Integer value128=new Integer(1);
	public static final Integer value129=new Integer(2);
	public static final Integer value130=new Integer(3);
	public static final Integer value131=new Integer(4);
	public static final Integer value132=new Integer(5);
	public static final Integer value133=new Integer(6);
	public static final Integer value134=new Integer(7);
	public static final Integer value135=new Integer(8);
	public static final Integer value136=new Integer(9);
	public static final Integer value137=new Integer(10);
	public static final Integer value138=new Integer(255);
	public static final Integer value139=new Integer(1);
	public static final Integer value140=new Integer(2);
	public static final Integer value141=new Integer(255);
	/**
	 * value139 to value153 are five runs of 1, 2, 255, so value141, value144, value147, value150
	 * and value153 all hold 255.
	 */
	public static final Integer value142=new Integer(1);
	public static final Integer value143=new Integer(2);
	public static final Integer value144=new Integer(255);
	public static final Integer value145=new Integer(1);
	public static final Integer value146=new Integer(2);
	public static final Integer value147=new Integer(255);
	public static final Integer value148=new Integer(1);
	public static final Integer value149=new Integer(2);
	public static final Integer value150=new Integer(255);
	public static final Integer value151=new Integer(1);
	public static final Integer value152=new Integer(2);
	public static final Integer value153=new Integer(255);
	/**
	 * value154 to value157 form two runs of just 1, 2, each without 255.
	 */
	public static final Integer value154=new Integer(1);
	public static final Integer value155=new Integer(2);
	public static final Integer value156=new Integer(1);
	public static final Integer value157=new Integer(2);
	public static final Integer value158=new Integer(1);
	public static final Integer value159=new Integer(2);
	public static final Integer value160=new Integer(255);
	public static final Integer value161=new Integer(1);
	public static final Integer value162=new Integer(2);
	public static final Integer value163=new Integer(255);
	public static final Integer value164=new Integer(1);
	public static final Integer value165=new Integer(2);
	public static final Integer value166=new Integer(1);
	public static final Integer value167=new Integer(2);
	public static final Integer value168=new Integer(255);
	/**
	 * All 320 objects are created when the interface is initialised, which happens the first time
	 * any of these fields is read.
	 */
	public static final Integer value169=new Integer(1);
	public static final Integer value170=new Integer(2);
	public static final Integer value171=new Integer(3);
	public static final Integer value172=new Integer(4);
	public static final Integer value173=new Integer(255);
	public static final Integer value174=new Integer(1);
	public static final Integer value175=new Integer(2);
	public static final Integer value176=new Integer(3);
	public static final Integer value177=new Integer(4);
	public static final Integer value178=new Integer(5);
	public static final Integer value179=new Integer(6);
	/**
	 * value180 to value188 hold 1 to 9, between runs of 1 to 6 and 1 to 7, and none of the three
	 * ends in 255.
	 */
	public static final Integer value180=new Integer(1);
	public static final Integer value181=new Integer(2);
	public static final Integer value182=new Integer(3);
	public static final Integer value183=new Integer(4);
	public static final Integer value184=new Integer(5);
	public static final Integer value185=new Integer(6);
	public static final Integer value186=new Integer(7);
	public static final Integer value187=new Integer(8);
	public static final Integer value188=new Integer(9);
	public static final Integer value189=new Integer(1);
	public static final Integer value190=new Integer(2);
	public static final Integer value191=new Integer(3);
	public static final Integer value192=new Integer(4);
	public static final Integer value193=new Integer(5);
	public static final Integer value194=new Integer(6);
	public static final Integer value195=new Integer(7);
	public static final Integer value196=new Integer(1);
	public static final Integer value197=new Integer(2);
	/**
	 * From value198 to value227 ten runs of 1, 2, 255 follow back to back, so value198, value201
	 * and every third constant up to value225 hold 1.
	 */
	public static final Integer value198=new Integer(1);
	public static final Integer value199=new Integer(2);
	public static final Integer value200=new Integer(255);
	public static final Integer value201=new Integer(1);
	public static final Integer value202=new Integer(2);
	public static final Integer value203=new Integer(255);
	public static final Integer value204=new Integer(1);
	public static final Integer value205=new Integer(2);
	public static final Integer value206=new Integer(255);
	public static final Integer value207=new Integer(1);
	public static final Integer value208=new Integer(2);
	public static final Integer value209=new Integer(255);
	public static final Integer value210=new Integer(1);
	public static final Integer value211=new Integer(2);
	public static final Integer value212=new Integer(255);
	public static final Integer value213=new Integer(1);
	public static final Integer value214=new Integer(2);
	public static final Integer value215=new Integer(255);
	public static final Integer value216=new Integer(1);
	public static final Integer value217=new Integer(2);
	public static final Integer value218=new Integer(255);
	public static final Integer value219=new Integer(1);
	public static final Integer value220=new Integer(2);
	public static final Integer value221=new Integer(255);
	public static final Integer value222=new Integer(1);
	public static final Integer value223=new Integer(2);
	/**
	 * An Integer's hashCode is its number, so value224.hashCode() is 255, the same as
	 * value4.hashCode().
	 */
	public static final Integer value224=new Integer(255);
	public static final Integer value225=new Integer(1);
	public static final Integer value226=new Integer(2);
	public static final Integer value227=new Integer(255);
	public static final Integer value228=new Integer(1);
	public static final Integer value229=new Integer(2);
	public static final Integer value230=new Integer(1);
	public static final Integer value231=new Integer(2);
	public static final Integer value232=new Integer(255);
	public static final Integer value233=new Integer(1);
	public static final Integer value234=new Integer(2);
	public static final Integer value235=new Integer(3);
	public static final Integer value236=new Integer(4);
	public static final Integer value237=new Integer(1);
	public static final Integer value238=new Integer(2);
	public static final Integer value239=new Integer(255);
	/**
	 * value240 to value246 hold a pair, a triple 1, 2, 3 and another pair, none of them ending in
	 * 255.
	 */
	public static final Integer value240=new Integer(1);
	public static final Integer value241=new Integer(2);
	public static final Integer value242=new Integer(1);
	public static final Integer value243=new Integer(2);
	public static final Integer value244=new Integer(3);
	public static final Integer value245=new Integer(1);
	public static final Integer value246=new Integer(2);
	public static final Integer value247=new Integer(1);
	public static final Integer value248=new Integer(2);
	public static final Integer value249=new Integer(3);
	public static final Integer value250=new Integer(255);
	/**
	 * Reassigning any field fails to compile, and Integer itself is immutable, so each constant
	 * keeps its number for the life of the program.
	 */
	public static final Integer value251=new Integer(1);
	public static final Integer value252=new Integer(2);
	public static final Integer value253=new Integer(255);
	public static final Integer value254=new Integer(1);
	public static final Integer value255=new Integer(2);
	public static final Integer value256=new Integer(3);
	public static final Integer value257=new Integer(4);
	public static final Integer value258=new Integer(5);
	public static final Integer value259=new Integer(6);
	/**
	 * value260 to value266 hold 1, 2, 3, 8, 10, 11, 255: 4 to 7 and 9 are missing, so value263 is
	 * 8, not 4.
	 */
	public static final Integer value260=new Integer(1);
	public static final Integer value261=new Integer(2);
	public static final Integer value262=new Integer(3);
	public static final Integer value263=new Integer(8);
	public static final Integer value264=new Integer(10);
	public static final Integer value265=new Integer(11);
	public static final Integer value266=new Integer(255);
	/**
	 * value267 to value274 hold 1 to 8 and value275 holds 255; the next run, value276 to value281,
	 * is 1 to 5 then 255.
	 */
	public static final Integer value267=new Integer(1);
	public static final Integer value268=new Integer(2);
	public static final Integer value269=new Integer(3);
	public static final Integer value270=new Integer(4);
	public static final Integer value271=new Integer(5);
	public static final Integer value272=new Integer(6);
	public static final Integer value273=new Integer(7);
	public static final Integer value274=new Integer(8);
	public static final Integer value275=new Integer(255);
	public static final Integer value276=new Integer(1);
	public static final Integer value277=new Integer(2);
	public static final Integer value278=new Integer(3);
	public static final Integer value279=new Integer(4);
	public static final Integer value280=new Integer(5);
	public static final Integer value281=new Integer(255);
	public static final Integer value282=new Integer(1);
	public static final Integer value283=new Integer(2);
	public static final Integer value284=new Integer(255);
	/**
	 * Arithmetic unboxes automatically, so value289 + value285 evaluates to the int 256.
	 */
	public static final Integer value285=new Integer(1);
	public static final Integer value286=new Integer(2);
	public static final Integer value287=new Integer(3);
	public static final Integer value288=new Integer(4);
	public static final Integer value289=new Integer(255);
	public static final Integer value290=new Integer(1);
	public static final Integer value291=new Integer(2);
	public static final Integer value292=new Integer(3);
	public static final Integer value293=new Integer(255);
	/**
	 * value294 to value298 run 1 to 4 then 255, and value299 to value304 run 1 to 5 then 255, one
	 * entry longer.
	 */
	public static final Integer value294=new Integer(1);
	public static final Integer value295=new Integer(2);
	public static final Integer value296=new Integer(3);
	public static final Integer value297=new Integer(4);
	public static final Integer value298=new Integer(255);
	public static final Integer value299=new Integer(1);
	public static final Integer value300=new Integer(2);
	public static final Integer value301=new Integer(3);
	public static final Integer value302=new Integer(4);
	public static final Integer value303=new Integer(5);
	public static final Integer value304=new Integer(255);
	/**
	 * value305 to value310 are two more runs of 1, 2, 255 before the closing runs.
	 */
	public static final Integer value305=new Integer(1);
	public static final Integer value306=new Integer(2);
	public static final Integer value307=new Integer(255);
	public static final Integer value308=new Integer(1);
	public static final Integer value309=new Integer(2);
	public static final Integer value310=new Integer(255);
	/**
	 * The last constants, value311 to value320, are short runs of 1, 2 or 1, 2, 3 with no 255;
	 * value320 holds 2.
	 */
	public static final Integer value311=new Integer(1);
	public static final Integer value312=new Integer(2);
	public static final Integer value313=new Integer(3);
	public static final Integer value314=new Integer(1);
	public static final Integer value315=new Integer(2);
	public static final Integer value316=new Integer(1);
	public static final Integer value317=new Integer(2);
	public static final Integer value318=new Integer(3);
	public static final Integer value319=new Integer(1);
	public static final Integer value320=new Integer(2);
}
