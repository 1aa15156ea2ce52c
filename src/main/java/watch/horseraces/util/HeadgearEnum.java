/*
 * Maps each headgear type to its short code string, read through getSymbol; FirstWear's code is a
 * superscript one.
 */
package watch.horseraces.util;

/**
 * Contains all possible enums related to headgears.
 */
public enum HeadgearEnum {
	TongueStrap("t"), 
	Hood("h"), 
	Visor("v"), 
	CheekPieces("p"), 
	Blinkers("b"), 
	EyeShield("es"), 
	EyeCover("ec"), 
	FirstWear("¹");

	private final String symbol;

	private HeadgearEnum(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}
}
