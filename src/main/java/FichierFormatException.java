/**
 * FichierFormatException signals a format error in an equation file.
 * It prints a clear error message on the error stream when created.
 * @see EquationsPF#analyseFichier
 */

public class FichierFormatException extends Exception {

	public FichierFormatException()  {
		// The text is sent only to the error stream. getMessage() stays null because super()
		// receives no message.
		super();
		System.err.println("Equation File Format Error");
	}

	public FichierFormatException(String s)  {
		super();
		System.err.println("Equation File Format Error : "+s);
	}
}
