/*
 * Writes each case's equation text to a fresh temporary file, runs analyseFichier on it and checks
 * both Equation's static parameters and the array it fills. Expressions are also fed straight to
 * evaluer through a helper. Because analyseFichier first resets the parameters to their defaults,
 * each read starts from the same state, whatever an earlier test loaded.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.io.File;
import java.nio.file.Files;
import java.util.EmptyStackException;
import java.util.Hashtable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Teste les regles du fichier equation et de l'evaluation postfixee.
 */
public class EquationsPFTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	/**
	 * Splits on single spaces only, so test expressions must not contain doubled spaces. The table
	 * gives the name a the value 3.
	 */
	private double evaluer(double valeur, String expression) throws FichierFormatException {
		Hashtable<String, Double> symboles = new Hashtable<String, Double>();
		symboles.put("a", 3.0);
		return EquationsPF.evaluer(valeur, expression.split(" "), symboles);
	}

	/**
	 * Creates a new empty file in the temporary folder on each call, so several reads in one test
	 * never share a file.
	 */
	private Equation[] lire(Equation[] equation, String texte) throws Exception {
		File f = dossier.newFile();
		Files.write(f.toPath(), texte.getBytes());
		EquationsPF.analyseFichier(f.getPath(), equation);
		return equation;
	}

	@Test
	public void evaluerSuitLOrdrePostfixe() throws Exception {
		// With x=4, "x 2 ^ 3 -" gives 4^2=16, then 16-3=13. "2 t /" pops t as the divisor, giving
		// 2/4. "x a +" gives 4+3=7.
		assertEquals(13, evaluer(4, "x 2 ^ 3 -"), 1e-9);
		assertEquals(0.5, evaluer(4, "2 t /"), 1e-9);
		assertEquals(7, evaluer(4, "x a +"), 1e-9);
		// The stack trace runs cos(x), then 1 exp log gives 1 and + gives cos(x)+1. Next -16 abs
		// sqrt gives 4 and * multiplies, then sin(x) is added and tan(x) subtracted.
		assertEquals((Math.cos(0.5) + 1) * 4 + Math.sin(0.5) - Math.tan(0.5),
			evaluer(0.5, "x cos 1 exp log + -16 abs sqrt * x sin + x tan -"), 1e-9);
	}

	@Test
	public void evaluerRefuseLesExpressionsFausses() throws Exception {
		try {
			// b is neither in the table nor a number.
			evaluer(1, "x b +");
			fail();
		}
		catch (FichierFormatException e) { }
		try {
			// The second pop for + finds the stack empty.
			evaluer(1, "x +");
			fail();
		}
		catch (EmptyStackException e) { }
		try {
			// One pop leaves 2 still on the stack.
			evaluer(1, "x 2");
			fail();
		}
		catch (FichierFormatException e) { }
	}

	@Test
	public void lectureFixeLesParametresEtLesConstantes() throws Exception {
		// Covers a comment, a blank line, a tab-indented line and a doubled space. f is declared
		// before const a, so only g's copied table holds a=2, which gives 3*2=6 at x=3.
		Equation[] equation = lire(new Equation[3], "# essai\n\ntype 1\n\txmin  -2\nstep 0.5\ngridcolor 1 2 3\n"
			+ "equation f 255 0 0 x\nconst a 2\nequation g 0 0 255 x a *\n");
		assertEquals(1, Equation.getTypeFonction());
		assertEquals(-2, Equation.getXMin(), 0);
		assertEquals(10, Equation.getXMax(), 0);
		assertEquals(0.5, Equation.getStep(), 0);
		assertEquals(new Color(1, 2, 3), Equation.getCouleurGrille());
		assertEquals("g", equation[1].getNom());
		assertEquals(Color.blue, equation[1].getCouleur());
		assertEquals(6, EquationsPF.evaluer(3, equation[1].getExpression(), equation[1].getHTaSymboles()), 0);
		assertFalse(equation[0].getHTaSymboles().containsKey("a"));
		assertNull(equation[2]);
		// Une seconde lecture dans le meme tableau remet les parametres par defaut et vide sa fin.
		lire(equation, "equation h 0 0 0 x\n");
		assertEquals("h", equation[0].getNom());
		assertNull(equation[1]);
		assertEquals(0, Equation.getTypeFonction());
		assertEquals(Color.lightGray, Equation.getCouleurGrille());
		// Un tableau trop petit garde les premieres equations du fichier.
		assertEquals("f", lire(new Equation[1], "equation f 0 0 0 x\nequation g 0 0 0 x\n")[0].getNom());
	}

	@Test
	public void lectureSignaleLesErreurs() throws Exception {
		// The first value is out of range, the second has x where a colour integer should be, and
		// the third has only two integers.
		for (String couleur : new String[] {"background 0 0 256", "equation f 0 0 x x", "gridcolor 1 2"}) {
			try {
				lire(new Equation[10], couleur);
				fail(couleur);
			}
			catch (CouleurFormatException e) { }
		}
		// These are an unknown keyword, a value that is not a number, and a const without a value.
		for (String ligne : new String[] {"courbe f 0 0 0 x", "xmin abc", "const a"}) {
			try {
				lire(new Equation[10], ligne);
				fail(ligne);
			}
			catch (FichierFormatException e) { }
		}
	}
}
