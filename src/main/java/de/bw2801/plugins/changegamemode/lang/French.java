/*
 * Gives the French message texts as a ListResourceBundle: each row of getContents maps a key
 * shared with the other language bundles to a text in which <player>, <gamemode>, <command> and
 * <number> mark the values put in. StartIT expects the language setting fr to print useCmdHelp
 * from here as Aide : /gm help.
 */
package de.bw2801.plugins.changegamemode.lang;

import java.util.ListResourceBundle;

public class French extends ListResourceBundle {

	/**
	 * A repeated key in these rows is not an error: ListResourceBundle keeps the text of the later
	 * row.
	 */
	@Override
	protected Object[][] getContents() {
		// The accented letters reach players only if javac reads this file in the encoding it was
		// saved in; the space before each colon is part of the text the tests expect.
		return new Object[][] {
				{ "modeSurvival", "Survie" },
				{ "modeCreative", "Créatif" },
				{ "modeAdventure", "Aventure" },
				{ "changedGamemode", "<player>, votre mode de jeu est maintenant <gamemode>." },
				{ "changedOthersGamemode", "Le mode de jeu de <player> est maintenant <gamemode>." },
				{ "changedGamemodeByOther", "Votre mode de jeu a été changé en <gamemode>." },
				{ "changedGamemodeAuto", "Votre mode de jeu a été changé en <gamemode> à la connexion." },
				{ "changeAllGamemode", "Le mode de jeu de tous les joueurs passe en <gamemode>." },
				{ "infoChangingDisabled", "Le mode de jeu de ces joueurs ne peut pas être changé :" },
				{ "infoPlayer", "<player> est en mode <gamemode>." },
				{ "infoShowAll", "Joueurs en mode <gamemode> :" },
				{ "infoAllPlayer", "Joueurs en ligne et leur mode de jeu :" },
				{ "errAlreadyInGamemode", "<player>, vous êtes déjà en mode <gamemode>." },
				{ "errPlayerAlreadyInGamemode", "<player> est déjà en mode <gamemode>." },
				{ "errChangeGamemode", "La console ne peut pas changer son propre mode de jeu." },
				{ "errNoPlayer", "Le joueur <player> n'est pas en ligne." },
				{ "errNotChangeable", "Le mode de jeu de <player> ne peut pas être changé." },
				{ "errNoValue", "<number> n'est la valeur d'aucun mode de jeu." },
				{ "permChangeGamemode", "Vous n'avez pas la permission de changer votre mode de jeu." },
				{ "permChangeOtherGamemode", "Vous n'avez pas la permission de changer le mode de jeu des autres joueurs." },
				{ "permCheckGamemode", "Vous n'avez pas la permission de consulter les modes de jeu." },
				{ "useCmdChange", "Changer un mode de jeu : <command>" },
				{ "useCmdCheck", "Consulter les modes de jeu : <command>" },
				{ "useCmdChangeAll", "Changer le mode de jeu de tous les joueurs : <command>" },
				{ "useCmdHelp", "Aide : <command>" },
				{ "useCmdGM", "Passer vous-même ou un joueur en <gamemode> : <command>" },
				{ "useCmdGMA", "Passer tous les joueurs en <gamemode>, avec all pour cible : <command>" },
		};
	}
}
