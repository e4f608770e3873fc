/*
 * Starts the application through JPlot.main and finds its visible FenetreGraph. Tests drive its
 * menus by passing hand-built action events to handleEvent, and measure drawing by painting the
 * window into an image and counting pixels of one exact colour. Every frame is disposed after each
 * test, so leftover windows from one test are not visible to the next.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextArea;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Teste les menus de la fenetre que JPlot.main ouvre, comme un utilisateur les voit.
 */
public class JPlotTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private FenetreGraph fenetre;

	@Before
	public void demarrer() {
		JPlot.main(new String[0]);
		// If no visible FenetreGraph is found this is null, and the test fails at its first use of
		// fenetre.
		fenetre = (FenetreGraph) fenetreVisible(FenetreGraph.class);
	}

	@After
	public void fermer() {
		// Disposed frames can still appear in Frame.getFrames, which is why fenetreVisible also
		// checks isVisible.
		for (Frame f : Frame.getFrames()) f.dispose();
	}

	private Frame fenetreVisible(Class<?> classe) {
		for (Frame f : Frame.getFrames())
			if (classe.isInstance(f) && f.isVisible()) return f;
		return null;
	}

	/** Envoie l'action d'un article de menu a handleEvent, comme AWT le fait. */
	private boolean menu(Frame f, String article) {
		// The tests assert on the boolean that handleEvent returns. They expect true for a handled
		// item and false when Reread meets a bad file.
		return f.handleEvent(new Event(new MenuItem(article), Event.ACTION_EVENT, article));
	}

	/** Compte les pixels d'une couleur dans la boite de trace, a droite de la legende. */
	private int pixels(Color couleur) {
		// TYPE_INT_RGB pixels read back with full alpha, just like Color.getRGB, so exact
		// comparison works. The white fill keeps unpainted areas from counting as any test colour.
		BufferedImage image = new BufferedImage(fenetre.getWidth(), fenetre.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		fenetre.paint(g);
		int n = 0;
		// For the expected 400x400 window, x runs from 120 to 384 and y from 65 to 384.
		for (int x = 120; x < image.getWidth() - 15; x++)
			for (int y = 65; y < image.getHeight() - 15; y++)
				if (image.getRGB(x, y) == couleur.getRGB()) n++;
		return n;
	}

	private File fichier(String texte) throws Exception {
		File f = dossier.newFile();
		Files.write(f.toPath(), texte.getBytes());
		return f;
	}

	/** Ouvre un fichier d'un autre dossier, comme File > Open. */
	private void ouvrir(File f) throws Exception {
		// The method is looked up with getDeclaredMethod and made accessible, so a non-public
		// method can be called directly. Any exception it throws comes back wrapped in
		// InvocationTargetException.
		Method lireFonction = FenetreGraph.class.getDeclaredMethod("lireFonction", String.class);
		lireFonction.setAccessible(true);
		lireFonction.invoke(fenetre, f.getPath());
	}

	@Test
	public void demarrageOuvreLaFenetreEtSesMenus() {
		assertEquals("JPlot 1.0", fenetre.getTitle());
		assertEquals(400, fenetre.getWidth());
		assertEquals(400, fenetre.getHeight());
		MenuBar mb = fenetre.getMenuBar();
		String menus = "";
		for (int i = 0; i < mb.getMenuCount(); i++) menus += mb.getMenu(i).getLabel() + " ";
		assertEquals("File View Options Help ", menus);
	}

	@Test
	public void equationTxtTraceChaqueCourbe() {
		assertTrue(menu(fenetre, "equation.txt"));
		// More than 100 pixels is the test for a drawn curve. Colours must match exactly, so the
		// green must be exactly 0, 160, 0.
		assertTrue(pixels(Color.red) > 100);
		assertTrue(pixels(Color.blue) > 100);
		assertTrue(pixels(new Color(0, 160, 0)) > 100);
	}

	@Test
	public void equationParamTraceChaquePaire() {
		assertTrue(menu(fenetre, "equation-param.txt"));
		assertTrue(pixels(Color.blue) > 100);
		assertTrue(pixels(Color.red) > 100);
	}

	@Test
	public void optionsChangentLeTrace() {
		menu(fenetre, "equation-param.txt");
		// The tests expect Not Connected to leave no blue pixels until Draw Points is chosen.
		assertTrue(menu(fenetre, "Not Connected"));
		assertEquals(0, pixels(Color.blue));
		assertTrue(menu(fenetre, "Draw Points"));
		assertTrue(pixels(Color.blue) > 100);
		// This is the gridcolor that the Info test reads from equation-param.txt.
		Color grille = new Color(200, 200, 255);
		assertEquals(0, pixels(grille));
		assertTrue(menu(fenetre, "Draw Grids"));
		assertTrue(pixels(grille) > 100);
		assertTrue(menu(fenetre, "Redraw"));
	}

	@Test
	public void parametriqueEvalueYAvecSaTable() throws Exception {
		// In a type 1 file the x and y equations form a pair. const b follows the x equation, so
		// only y's table holds b, making y equal to 2t.
		ouvrir(fichier("type 1\nequation x 255 0 0 t\nconst b 2\nequation y 255 0 0 t b *\n"));
		assertTrue(pixels(Color.red) > 100);
	}

	@Test
	public void rereadMontreLeFichierModifie() throws Exception {
		File f = fichier("equation f 255 0 0 x\n");
		ouvrir(f);
		assertTrue(pixels(Color.red) > 100);
		// The same path is rewritten, so Reread must read the file again rather than keep the
		// first curves.
		Files.write(f.toPath(), "equation f 0 0 255 x\n".getBytes());
		assertTrue(menu(fenetre, "Reread"));
		assertEquals(0, pixels(Color.red));
		assertTrue(pixels(Color.blue) > 100);
	}

	@Test
	public void rereadDUnFichierFauxLaisseLaFenetre() throws Exception {
		File f = fichier("equation f 255 0 0 x\n");
		ouvrir(f);
		// Here the colour has only three values ahead of x, so it is a colour error. The next
		// write holds an unknown keyword, so it is a file error. The tests expect neither to close
		// the window.
		Files.write(f.toPath(), "equation f 255 0 x\n".getBytes());
		assertFalse(menu(fenetre, "Reread"));
		Files.write(f.toPath(), "courbe f 255 0 0 x\n".getBytes());
		assertFalse(menu(fenetre, "Reread"));
		assertTrue(fenetre.isVisible());
	}

	@Test
	public void sourceMontreLeFichierCourant() throws Exception {
		menu(fenetre, "equation.txt");
		assertTrue(menu(fenetre, "Source"));
		Frame source = fenetreVisible(FenetreTexte.class);
		assertEquals("Source Equation", source.getTitle());
		// This is read relative to the working directory, so the test expects to run where
		// equation.txt exists.
		String texte = new String(Files.readAllBytes(new File("equation.txt").toPath()));
		// The TextArea is the first component FenetreTexte adds.
		assertEquals(texte, ((TextArea) source.getComponent(0)).getText());
	}

	@Test
	public void infoMontreLesParametresLus() {
		menu(fenetre, "equation-param.txt");
		assertTrue(menu(fenetre, "Info"));
		Frame infos = fenetreVisible(FenetreTexte.class);
		assertEquals("Infos", infos.getTitle());
		String texte = ((TextArea) infos.getComponent(0)).getText();
		// getInfos prints doubles through string concatenation, so -5 shows as -5.0.
		assertTrue(texte.contains("type 1\nxmin -5.0\n"));
		assertTrue(texte.contains("gridcolor 200 200 255\n"));
	}

	@Test
	public void aProposSeFermeSeule() {
		assertTrue(menu(fenetre, "About JPlot"));
		Frame aPropos = fenetreVisible(FenetreAPropo.class);
		assertEquals("About JPlot 1.0", aPropos.getTitle());
		assertTrue(aPropos.handleEvent(new Event(aPropos, Event.WINDOW_DESTROY, null)));
		// dispose makes the frame non-displayable. The main window is expected to stay open.
		assertFalse(aPropos.isDisplayable());
		assertTrue(fenetre.isVisible());
	}
}
