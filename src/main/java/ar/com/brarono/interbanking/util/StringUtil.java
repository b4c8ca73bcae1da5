package ar.com.brarono.interbanking.util;

public class StringUtil {
	
	/**
	 * Igual q String.equals() pero los nulls y vacios son equivalentes.
	 * Ojo! si el primero NO es null ni blank, devuelve el resultado del .equals()
	 * 
	 * porque?: StringUtil.emptySafeEquals("", null) => true
	 * 
	 * @param s1
	 * @param s2
	 */
	public static boolean emptySafeEquals(String s1, String s2){
		
		//si s1 esta en blanco, son iguales solo si s2 tambien esta en blanco
		if (StringUtil.isEmpty(s1)){
			// Null, an empty string and an all-whitespace string all count as blank here, so
			// emptySafeEquals(" ", null) is true.
			return StringUtil.isEmpty(s2);
		}
		
		//si s1 NO esta en blanco, uso el equals
		return s1.equals(s2);
	}
	
	
	public static final boolean isEmpty(String st) {
		return st == null || st.trim().equals("");
	}
	
	/**
	 * Unlike the String version, whitespace is not trimmed, so a builder holding only spaces is
	 * not empty.
	 */
	public static final boolean isEmpty(StringBuilder st) {
		return st == null || st.length() == 0;
	}
	
	
	/**
	 * Also treats the literal text "null" in any case, with surrounding spaces, as empty.
	 */
	public static final boolean isEmptyNull(String st) {
		return st == null || st.trim().equals("") || st.trim().equalsIgnoreCase("null");
	}
	
	public static boolean isNotEmpty(String value) {
		return !StringUtil.isEmpty(value);
	}
}
