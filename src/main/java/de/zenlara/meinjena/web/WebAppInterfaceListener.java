package de.zenlara.meinjena.web;

public interface WebAppInterfaceListener {

	/**
	 * Creates an instance of an AbstractMethodsHandler with the given WebAppInterfaceCallObject
	 * @param methodCall
	 * @return the matching handler
	 */
	public AbstractMethodsHandler handleWebCallback(WebAppInterfaceCallObject methodCall);

}
