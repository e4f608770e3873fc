/**
 * CouleurFormatException signals a colour written wrongly in an equation file.
 * It prints a clear error message on the error stream when created.
 * @see EquationsPF#analyseFichier
 */

public class CouleurFormatException extends Exception {

	public CouleurFormatException(String s)  {
		super();
		System.err.println("Equation File Colour Error : "+s);
	}
}
