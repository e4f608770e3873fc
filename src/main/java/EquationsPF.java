import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.EmptyStackException;
import java.util.Hashtable;
import java.util.Stack;

/**
 * EquationsPF lit les fichiers equation et evalue les expressions
 * postfixees qu'ils contiennent.
 * @see Equation
 */

public class EquationsPF {

	/**
	 * Lit le fichier equation: fixe les parametres de la classe Equation et
	 * remplit le tableau des l'indice 0, dans l'ordre du fichier, tant qu'il
	 * a de la place. Le reste du tableau est mis a null.
	 * @param nomFichier Nom du fichier equation.
	 * @param equation Tableau a remplir.
	 * @exception IOException si le fichier ne peut etre lu.
	 * @exception CouleurFormatException si une couleur n'est pas trois entiers de 0 a 255.
	 * @exception FichierFormatException si un mot est inconnu ou une valeur manque ou n'est pas un nombre.
	 */
	public static void analyseFichier(String nomFichier, Equation[] equation) throws IOException, CouleurFormatException, FichierFormatException {
		Equation.defauts();
		Arrays.fill(equation, null);
		Hashtable<String, Double> symboles = new Hashtable<String, Double>();
		int n = 0, numero = 0;
		BufferedReader fichier = new BufferedReader(new FileReader(nomFichier));
		try {
			String ligne;
			while ((ligne = fichier.readLine()) != null) {
				numero++;
				String[] mots = ligne.trim().split("[ \t]+");
				if (mots[0].equals("") || mots[0].startsWith("#")) continue;
				try {
					switch (mots[0]) {
						case "type" : Equation.typeFonction = Integer.parseInt(mots[1]); break;
						case "xmin" : Equation.xMin = Double.parseDouble(mots[1]); break;
						case "xmax" : Equation.xMax = Double.parseDouble(mots[1]); break;
						case "tmin" : Equation.tMin = Double.parseDouble(mots[1]); break;
						case "tmax" : Equation.tMax = Double.parseDouble(mots[1]); break;
						case "step" : Equation.step = Double.parseDouble(mots[1]); break;
						case "grid" : Equation.pasGrille = Double.parseDouble(mots[1]); break;
						case "gridcolor" : Equation.couleurGrille = lireCouleur(mots, 1, numero); break;
						case "background" : Equation.couleurFond = lireCouleur(mots, 1, numero); break;
						case "const" : symboles.put(mots[1], Double.valueOf(mots[2])); break;
						case "equation" :
							Color couleur = lireCouleur(mots, 2, numero);
							// Les equations au-dela de la taille du tableau sont laissees de cote.
							if (n < equation.length)
								equation[n++] = new Equation(mots[1], couleur, Arrays.copyOfRange(mots, 5, mots.length),
									new Hashtable<String, Double>(symboles));
							break;
						default : throw new FichierFormatException("line "+numero+": unknown keyword "+mots[0]);
					}
				}
				catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
					throw new FichierFormatException("line "+numero+": missing or bad value: "+ligne);
				}
			}
		}
		finally {
			fichier.close();
		}
	}

	/**
	 * Lit une couleur ecrite en trois entiers rouge, vert, bleu a partir de mots[i].
	 */
	private static Color lireCouleur(String[] mots, int i, int numero) throws CouleurFormatException {
		try {
			return new Color(Integer.parseInt(mots[i]), Integer.parseInt(mots[i+1]), Integer.parseInt(mots[i+2]));
		}
		catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
			throw new CouleurFormatException("line "+numero+": a colour is three integers from 0 to 255");
		}
	}

	/**
	 * Evalue une expression postfixee au moyen d'une pile.
	 * @param valeur Valeur de la variable, x ou t.
	 * @param expression Les mots de l'expression, dans l'ordre postfixe.
	 * @param symboles Les constantes que l'expression peut utiliser.
	 * @return La valeur de l'expression.
	 * @exception FichierFormatException si un mot est inconnu ou si des valeurs restent sur la pile.
	 * @exception EmptyStackException si un operateur manque d'operandes.
	 */
	public static double evaluer(double valeur, String[] expression, Hashtable<String, Double> symboles) throws FichierFormatException, EmptyStackException {
		Stack<Double> pile = new Stack<Double>();
		double b;
		for (String mot : expression) {
			switch (mot) {
				case "x" :
				case "t" : pile.push(valeur); break;
				case "+" : pile.push(pile.pop() + pile.pop()); break;
				case "*" : pile.push(pile.pop() * pile.pop()); break;
				case "-" : b = pile.pop(); pile.push(pile.pop() - b); break;
				case "/" : b = pile.pop(); pile.push(pile.pop() / b); break;
				case "^" : b = pile.pop(); pile.push(Math.pow(pile.pop(), b)); break;
				case "sin" : pile.push(Math.sin(pile.pop())); break;
				case "cos" : pile.push(Math.cos(pile.pop())); break;
				case "tan" : pile.push(Math.tan(pile.pop())); break;
				case "exp" : pile.push(Math.exp(pile.pop())); break;
				case "log" : pile.push(Math.log(pile.pop())); break;
				case "sqrt" : pile.push(Math.sqrt(pile.pop())); break;
				case "abs" : pile.push(Math.abs(pile.pop())); break;
				default :
					if (symboles.containsKey(mot)) pile.push(symboles.get(mot));
					else {
						try {
							pile.push(Double.valueOf(mot));
						}
						catch (NumberFormatException e) {
							throw new FichierFormatException("unknown symbol "+mot);
						}
					}
			}
		}
		double resultat = pile.pop();
		if (!pile.empty()) throw new FichierFormatException("values left over in the expression");
		return resultat;
	}
}
