import java.awt.Color;
import java.util.Hashtable;

/**
 * Equation contient une fonction lue dans un fichier equation: son nom,
 * sa couleur, son expression postfixee et sa table de symboles.
 * Ses membres statiques gardent les parametres du dernier fichier lu.
 * @see EquationsPF
 */

public class Equation {

	/**
	 * Parametres du fichier equation, fixes par EquationsPF.analyseFichier.
	 * typeFonction vaut 1 pour les fonctions parametriques.
	 */
	static int typeFonction;
	static double xMin, xMax, tMin, tMax, step, pasGrille;
	static Color couleurGrille, couleurFond;

	static {
		defauts();
	}

	private String nom;
	private Color couleur;

	/**
	 * Les mots de l'expression, dans l'ordre postfixe.
	 */
	private String[] expression;

	/**
	 * Les constantes nommees que l'expression peut utiliser, nom -> valeur.
	 */
	private Hashtable<String, Double> hTaSymboles;

	Equation(String nom, Color couleur, String[] expression, Hashtable<String, Double> hTaSymboles) {
		this.nom = nom;
		this.couleur = couleur;
		this.expression = expression;
		this.hTaSymboles = hTaSymboles;
	}

	/**
	 * Remet les parametres a leurs valeurs par defaut avant la lecture d'un fichier.
	 */
	static void defauts() {
		typeFonction = 0;
		xMin = -10;
		xMax = 10;
		tMin = 0;
		tMax = 6.28;
		step = 0.1;
		pasGrille = 1;
		couleurGrille = Color.lightGray;
		couleurFond = Color.white;
	}

	public String getNom() { return nom; }
	public Color getCouleur() { return couleur; }
	public String[] getExpression() { return expression; }
	public Hashtable<String, Double> getHTaSymboles() { return hTaSymboles; }

	public static int getTypeFonction() { return typeFonction; }
	public static double getXMin() { return xMin; }
	public static double getXMax() { return xMax; }
	public static double getTMin() { return tMin; }
	public static double getTMax() { return tMax; }
	public static double getStep() { return step; }
	public static double getPasGrille() { return pasGrille; }
	public static Color getCouleurGrille() { return couleurGrille; }
	public static Color getCouleurFond() { return couleurFond; }

	/**
	 * @return Les parametres du dernier fichier lu, un par ligne, ecrits comme dans le fichier.
	 */
	public static String getInfos() {
		return "type "+typeFonction+"\nxmin "+xMin+"\nxmax "+xMax+"\ntmin "+tMin+"\ntmax "+tMax
			+"\nstep "+step+"\ngrid "+pasGrille+"\ngridcolor "+texte(couleurGrille)
			+"\nbackground "+texte(couleurFond)+"\n";
	}

	private static String texte(Color c) {
		return c.getRed()+" "+c.getGreen()+" "+c.getBlue();
	}
}
