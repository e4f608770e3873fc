import java.awt.GridLayout;
import java.awt.Label;

/**
 * FenetreAPropo presente JPlot: son nom, sa version et ce qu'il fait.
 * Elle se ferme comme FenetreTexte.
 * @see FenetreGraph#handleEvent
 */

public class FenetreAPropo extends FenetreTexte {

	FenetreAPropo(String titre) {
		super(titre);
		setLayout(new GridLayout(0, 1));
		add(new Label("JPlot 1.0", Label.CENTER));
		add(new Label("Plots the y = f(x) curves and the parametric x(t), y(t) curves", Label.CENTER));
		add(new Label("read from an equation file.", Label.CENTER));
		pack();
	}
}
