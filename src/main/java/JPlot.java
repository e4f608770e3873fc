import java.awt.Component;
import java.io.IOException;

/**
 * Point d'entree: cree la fenetre principale.
 */
class JPlot	{	
	
	/**
	 * Contient le code du main. Le main cree une instance
	 * de la classe FenetreGraph et l'affiche.
	 * @see FenetreGraph
	 */
	public static void main (String args[]) {
	   
		Component F;

	    try {
			// If construction fails, the error is printed and no window is shown.
			F = new FenetreGraph("JPlot 1.0");
	    	// Initial size; plot geometry follows the window size on each paint.
	    	F.setSize(400,400);
	    	F.setVisible(true);
		}
		catch (IOException e) {
			System.err.println(e);
		}
		catch (CouleurFormatException e) {
			System.err.println(e);
		}

	}


}
