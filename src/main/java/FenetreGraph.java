import java.awt.Color;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.EmptyStackException;

/**
 * FenetreGraph est la fenetre principale de JPlot: elle trace les
 * fonctions lues dans un fichier equation.
 */

public class FenetreGraph extends Frame {
	
	/**
	 * Contient les informations sur les fonctions tracees au
	 * moyen de la classe Equation
	 * @see Equation
	 */
	private Equation[] equation;
	
	/**
	 * Contient les limites de la fenetre de trace des fonctions
	 */
	private int xMinG, yMinG, xMaxG, yMaxG;
	
	/**
	 * Definissent l'echelle du graph.
	 * xZero et yZero permettent de positionner les axes x et y au
	 * besoin la position de l'axe zero est recalculee a chaque appel
	 * de paint. La taille de la fenetre peut donc etre modifiee.
	 */
	private int echelX, echelY, xZero, yZero;
	
	/**
	 * Permet de tracer ou non des points reperes, la grille ou les lignes
	 * selon l'option choisie dans le menu Options.
	 */
	private boolean tracePoints=false, traceGrille=false, traceConnect=true;
	
	/**
	 * Permet le tracage des fonctions dans paint().
	 * traceFonctions devient <b>true</b> des que l'utilisateur a selectionne
	 * un fichier equation.
	 */
	private boolean traceFonctions=false;
	
	/**
	 * Contient le nom du fichier equation..
	 */
	private String nomFichier;
	
	FenetreGraph(String NomFen) throws IOException, CouleurFormatException {

	    super(NomFen);
	    setBackground(Color.white);
 	    setLayout(new FlowLayout());
	    MenuBar mb = new MenuBar();

	    Menu fileMenu = new Menu("File");
	    Menu viewMenu = new Menu("View");
	    Menu optionsMenu = new Menu("Options");
	    Menu helpMenu = new Menu("Help");

	    mb.add(fileMenu);
	    mb.add(viewMenu);
	    mb.add(optionsMenu);
	    mb.add(helpMenu);
	    
	    fileMenu.add("Open");
	    fileMenu.add("Redraw");
	    fileMenu.add("Reread");
	    fileMenu.add("-");
	    fileMenu.add("equation.txt");
	    fileMenu.add("equation-param.txt");
	    fileMenu.add("-");
	    fileMenu.add("Quit");
	    
	    viewMenu.add("Source");
	    viewMenu.add("Info");
	    optionsMenu.add("Not Connected");
	    optionsMenu.add("Draw Points");
	    optionsMenu.add("Draw Grids");
	    helpMenu.add("About JPlot");
	    
	    this.setMenuBar(mb);

	}
	
	/**
	 * Lis le fichier equation.. 
	 * @param NomFichier Nom du fichier equation..
	 * est appelee par la methode handleEvent() quand l'utilisateur
	 * a choisi un fichier dans le menu File.
	 * @exception IOException is throw if the specified file can't be read.
	 * @exception CouleurFormatException si une couleur du fichier est mal formee.
     * @exception FichierFormatException si le fichier est mal forme.
	 */

	private void lireFonction(String NomFichier) throws IOException, CouleurFormatException, FichierFormatException {
		// Each read starts from a fresh array of 10, so at most 10 equations are kept. The draw
		// loops stop at the first null. A file that fails to parse leaves nothing to draw.
		traceFonctions=false;
		repaint();
		equation = new Equation[10];
		nomFichier = NomFichier;
		EquationsPF.analyseFichier(nomFichier, equation);
		// Set only once parsing returns without an exception.
		traceFonctions=true;
		repaint();
	}
	
	/**
	 * Initialise toutes les variables dependant de la taille de la fenetre
	 */
	private void initVariables(){
		xMinG=10;
		yMinG=60;
	    xMaxG=getSize().width-10;
	    yMaxG=getSize().height-10;
	}

	/**
	 * Trace une grille uniforme
	 * Si le tracage des grille est demande, cette methode est executee..
	 * @param g Graphics of the Frame
	 * @see Equation
	 */
	private void tracerGrille(Graphics g){
		g.setColor(Equation.getCouleurGrille());
		int unitei=0;
		// Lines are drawn symmetrically around the origin. The first pass (unitei=0) retraces the
		// axes. The spacing is recomputed from i instead of accumulated, so rounding does not
		// drift: echelX=19 and pasGrille=0.5 give offsets 9, 19, 28 and so on. The loop only ends
		// if echelX*pasGrille is positive.
		for (int i=0; (xZero+unitei)<xMaxG;i++){
			g.drawLine(xZero+unitei, yMinG, xZero+unitei, yMaxG);
			g.drawLine(xZero-unitei, yMinG, xZero-unitei, yMaxG);
			g.drawLine(xMinG, yZero-unitei, xMaxG, yZero-unitei);
			g.drawLine(xMinG, yZero+unitei, xMaxG, yZero+unitei);
			unitei=(int) ((i+1)*echelX*Equation.getPasGrille());
		}
	}
	/**
	 * Trace une fonction parametrique: les equations vont par paires (x(t), y(t)).
	 * @param g Graphics of the Frame
	 * @see Equation
	 * @see #traceLignesPoints
	 */
	private void tracerFonctionParametrique(Graphics g) throws FichierFormatException, EmptyStackException {
		// Affiche les fonctions une a une jusqu'a la premiere reference nulle ou la fin du tableau
		for(int i=0; i+1<equation.length && (equation[i] != null) && (equation[i+1] != null);i+=2){
			Equation eqX = equation[i];
			Equation eqY = equation[i+1];
			g.setColor(eqX.getCouleur());
			double t=Equation.getTMin();
			double x1=EquationsPF.evaluer(t, eqX.getExpression(), eqX.getHTaSymboles());
			double y1=EquationsPF.evaluer(t, eqY.getExpression(), eqY.getHTaSymboles());
			// The first pass repeats t=tMin, so the first segment has zero length. Step must be
			// positive or the loop never ends. With a floating step, the last point may stop short
			// of tMax.
			for(;t<=Equation.getTMax();t+=Equation.getStep()){
			    double x2=EquationsPF.evaluer(t, eqX.getExpression(), eqX.getHTaSymboles());
			    double y2=EquationsPF.evaluer(t, eqY.getExpression(), eqY.getHTaSymboles());
			    traceLignesPoints(g, x2, y2, x1, y1);
			    x1=x2;
			    y1=y2;
			}
		}
	}
	
	/**
	 * Trace des lignes a partir des couples de points x1,y1 et x2,y2.
	 * Les lignes sont tracees ou non selon si l'option est choisie et
	 * un petit cercle marque les points si demande. Les variables
	 * globales xZero et yZero permettent de definir la position de l'axe
	 * origine, et s'adapter a la taille de la fenetre.
	 * @param g Graphics.
	 * @param x1 Abscisse Coordonnee reelle du nouveau point
	 * @param y1 Ordonnee Coordonnee reelle du nouveau point
	 * @param x2 Abscisse Coordonnee reelle du point precedent
	 * @param y2 Ordonnee Coordonnee reelle du point precedent
	 */
	private void traceLignesPoints(Graphics g, double x1, double y1, double x2, double y2){
		

	
	    // Screen y grows downward, so y is negated before adding the yZero offset. Points are not
	    // clipped to the plot box.
	    if(traceConnect) g.drawLine((int) (x2*echelX+xZero),(int) (-y2*echelY+yZero),
				 (int) (x1*echelX+xZero),(int) (-y1*echelY+yZero) );
	
	    // The 4x4 oval is shifted by 2 so it is centred on the point.
	    if(tracePoints) g.fillOval((int) (x1*echelX+xZero)-2, (int) (-y1*echelY+yZero)-2,4,4);
	
	}
	/**
	 * Trace les fonctions standards y=f(x) et affiche leur nom.
	 * @param g The Graphics.
	 * @see #traceLignesPoints
	 */

	private void tracerFonctionStandard(Graphics g)throws FichierFormatException,
	    EmptyStackException {
		// Affiche les fonctions une a une jusqu'a la premiere reference nulle ou la fin du tableau
		for(int i=0; i<equation.length && (equation[i] != null);i++){
			Equation eq = equation[i];
			g.setColor(Color.black);
			// Legend rows are 15 px apart under the top edge, and the name is drawn 32 px to the
			// right of "EqN=".
			g.drawString("Eq"+(i+1)+"=",xMinG+5, yMinG+15+i*15);
			g.setColor(eq.getCouleur());
	    	g.drawString(eq.getNom()+"(x)",xMinG+5+32, yMinG+15+i*15);
			double x1,y1,x2,y2;
			x2=Equation.getXMin();
			y2=EquationsPF.evaluer(x2, eq.getExpression(), eq.getHTaSymboles());
			// x1 starts equal to x2, so the first segment is a single point. The same
			// positive-step rule applies.
			for(x1=x2;x1<=Equation.getXMax();x1+=Equation.getStep()){
			    	y1=EquationsPF.evaluer(x1, eq.getExpression(), eq.getHTaSymboles());
			    	traceLignesPoints(g, x1, y1, x2, y2);
			    	x2=x1;
			    	y2=y1;
			}
		}
	}
	
	/**
	 * Fonction appelee si traceFonctions==true dans paint();
	 * Decide s'il faut tracer une fonction standard ou parametrique
	 * @param g Graphics
	 * @see #tracerFonctionStandard
	 * @see #tracerFonctionParametrique
	 * @see Equation
	 */

	private void tracerFonctions(Graphics g){
		// Both scales share one value so a unit is square on screen. Integer division means the x
		// range must truncate to at least 1. With a 400 px wide window and x in [-10, 10],
		// (390-10)/20 gives 19 px per unit.
		echelY=echelX=(xMaxG-xMinG)/(int) (Equation.getXMax()-Equation.getXMin());
		// Centres the origin in the plot box. At 400x400 this gives xZero=200 and
		// yZero=(390-60)/2+60=225.
		xZero=(xMaxG-xMinG)/2+xMinG;
		yZero=(yMaxG-yMinG)/2+yMinG;
		setBackground(Equation.getCouleurFond());
		// Trace la grille si l'utilisateur a selectionne l'option
		if(traceGrille) tracerGrille(g);
		g.setColor(Color.black);
		g.drawLine(xMinG+10, yZero, xMaxG-10, yZero);
		g.drawLine((xMaxG-xMinG)/2+xMinG, yMinG+10, (xMaxG-xMinG)/2+xMinG, yMaxG-10);
		// Tick marks one unit (echelX pixels) from the origin on each axis. The y tick uses
		// echelX, which works because echelY was just set equal to it.
		g.drawLine(xZero+echelX,yZero,xZero+echelX,yZero-5);
		g.drawLine(xZero,yZero-echelX,xZero+5,yZero-echelX);
		g.drawString("1.0",xZero+(echelX-9),yZero+12);
		g.drawString("1.0",xZero-22,yZero-echelX+5);
		try {
			// A type of 1 selects parametric drawing. Every other value falls back to y=f(x).
			if(Equation.getTypeFonction() == 1) tracerFonctionParametrique(g);
			else tracerFonctionStandard(g);
		}
		catch (FichierFormatException e){
			// FichierFormatException already printed its message when it was created.
			return;
		}
		catch (EmptyStackException e) {
			System.err.println("Equqtion File Error : Unknow Symbole.");
		}
	}
	
	/**
	 * Cette fonction initialise les variables globales definissant la taille de la fenetre,
	 * appelle le trace des fonctions si traceFonctions est true..
	 * Dessine un cadre noir entoure d'une bordure gris clair.
	 * @param g Graphics des fenetres.
	 * @see #initVariables
	 * @see #tracerFonctions
	 */

	public void paint(Graphics g){
		// Bounds are recomputed from the current size on every paint, which is what lets the
		// window be resized.
		initVariables();
		g.setColor(Color.black);
	    g.drawRect(xMinG,yMinG, xMaxG-xMinG, yMaxG-yMinG);
	    // Appelle la fonction tracerFonctions si l'utilisateur a choisi
	    // un fichier equation
	    if(traceFonctions) tracerFonctions(g);
	    // Drawn after the curves so the frame and the 11 px grey border lie on top of any stroke
	    // that spills past the box.
	    g.setColor(Color.black);
	    g.drawRect(xMinG,yMinG, xMaxG-xMinG, yMaxG-yMinG);
	    g.setColor(Color.lightGray);
	    for(int i=1;i<12;i++){
			g.drawLine(xMinG-i, yMinG-i, xMaxG+i, yMinG-i);
			g.drawLine(xMaxG+i, yMinG-i, xMaxG+i, yMaxG+i);
			g.drawLine(xMaxG+i, yMaxG+i, xMinG-i, yMaxG+i);
			g.drawLine(xMinG-i, yMaxG+i, xMinG-i, yMinG-i);
	    }
	}
	/**
	 * If any action is made on the event queue, the method exectutes
	 * the correct system call.
	 * @param evt The event to be handled.
	 * @see Event
	 */

	public boolean handleEvent(Event evt) {
    	try {
	    	switch(evt.id){
	    		case Event.WINDOW_DESTROY :
	    			quit();
		    		break;
	    		case Event.WINDOW_EXPOSE :
	    		case Event.WINDOW_DEICONIFY :
	    			repaint();
	    			return true;
	    		case Event.ACTION_EVENT:
	    			// Actions are matched on the menu label text, so renaming an item in the
	    			// constructor requires the same change here.
	    			if (evt.target instanceof MenuItem) {
		    			String label = (String)evt.arg;
		    			if (label.equals("Open")){
				    		Frame f = new Frame("JPlot");
		    				FileDialog fd = new FileDialog(f,"Open a Equation");
		    				fd.setVisible(true);
		    				f.dispose();
		    				// The dialog returns null when cancelled.
		    				if( (fd.getFile() != null) && (!(fd.getFile().equals(""))) )
		    				lireFonction(fd.getDirectory()+fd.getFile());
		    				return true;
		    			}
		    			if (label.equals("Redraw")){
							repaint();
							return true;
						}
		    			// Ignored until a file has been loaded, because nomFichier and equation
		    			// are unset before that.
		    			if ((label.equals("Reread")) && (traceFonctions)){
		    				EquationsPF.analyseFichier(nomFichier, equation);
							repaint();
							return true;
						}
						if (label.equals("equation.txt")){
							lireFonction(label);
							return true;
						}
						if (label.equals("equation-param.txt")){
							lireFonction(label);
							return true;
						}
		    			// No return is needed, since quit() exits the JVM.
		    			if (label.equals("Quit")){
		    				quit();
		    			}
	    				if (label.equals("Source")){
	    					if(traceFonctions)
	  		    				(new FenetreTexte("Source Equation", lireSource(nomFichier))).setVisible(true);
		    				return true;
		    			}
						if (label.equals("Info")){
						    		(new FenetreTexte("Infos",Equation.getInfos())).setVisible(true);
						    		return true;
						}
		    			if (label.equals("Not Connected")){
		    				traceConnect=!traceConnect;
							repaint();
							return true;
						}
		    			if (label.equals("Draw Points")){
		    				tracePoints=!tracePoints;
							repaint();
							return true;
						}
		    			if (label.equals("Draw Grids")){
		    				traceGrille=!traceGrille;
							repaint();
							return true;
		    			}
		    			if (label.equals("About JPlot")){
		    				(new FenetreAPropo("About JPlot 1.0")).setVisible(true);
		    				return true;
		    			}
	    			// Unknown labels are left unconsumed.
	    			return false;
	    			}
	    			return false;
	    	}
		}
		catch (IOException e){
			System.err.println("File Error : Unknow File or Physical Error.");
			return false;
		}
		catch (CouleurFormatException e){
			return false;
		}
		catch (EmptyStackException e) {
			System.err.println("Equation File Error : Unknow Symbole.");
			return false;
		}
		catch (FichierFormatException e) {
			// The message was already printed when the exception was created.
			return false;
		}
		return false;
	}
	
	/**
	 * Quitte l'application
	 */
	public void quit(){
		setVisible(false);
		System.exit(0);
	}
	
	/**
	 * Lit le code source du fichier courant et le place dans une String.
	 * @param nomFichier Nom du fichier equation..
	 * @return Contenu du fichier equation passe en parametre.
	 * @exception IOException si le fichier n'existe pas
	 * @see #lireFonction
	 */
	public String lireSource(String nomFichier) throws IOException{
		String tab="";
		boolean fini=false;
		// A missing file throws FileNotFoundException, which is an IOException.
		FileReader fr = new FileReader(nomFichier);
    	BufferedReader fichier = new BufferedReader(fr);
    	while(!fini){
    			String ligne = fichier.readLine();
    			if (ligne == null) {
    				fini = true;
    			}
    			else {
    				// Lines are rejoined with "\n" whatever the file's original line endings were.
    				tab+=ligne+"\n";
    			}
    	}
    	fichier.close();
    	return tab;
	}

}
