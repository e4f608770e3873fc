import java.awt.Event;
import java.awt.Frame;
import java.awt.TextArea;

/**
 * FenetreTexte affiche un texte en lecture seule: le source du fichier
 * equation ou ses parametres.
 * @see FenetreGraph#handleEvent
 */

public class FenetreTexte extends Frame {

	/**
	 * Une fenetre vide, que FenetreAPropo remplit.
	 */
	FenetreTexte(String titre) {
		super(titre);
	}

	FenetreTexte(String titre, String texte) {
		this(titre);
		TextArea zone = new TextArea(texte, 20, 60);
		zone.setEditable(false);
		// Sans methode de saisie, aucun ecouteur n'est ajoute a la fenetre, qui recoit
		// donc toujours WINDOW_DESTROY dans handleEvent.
		zone.enableInputMethods(false);
		add(zone);
		pack();
	}

	/**
	 * Fermer la fenetre ne ferme qu'elle: la fenetre principale reste ouverte.
	 * @param evt The event to be handled.
	 */
	public boolean handleEvent(Event evt) {
		if (evt.id == Event.WINDOW_DESTROY) {
			dispose();
			return true;
		}
		return super.handleEvent(evt);
	}
}
