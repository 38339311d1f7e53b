package net.tellator.gabrielecore.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModpackVersion {
	/**
	 * Reads the version from the Shields.io CurseForge badge SVG for this project id. Throws
	 * IOException on network errors or when no version text is found.
	 */
	public static String getVersionFromModpackID(int modpackID) throws IOException {
		String url = "https://img.shields.io/curseforge/v/" + modpackID;
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("GET");
		connection.setRequestProperty("User-Agent", "Mozilla/5.0");
		// Called on the game thread when joining a world, so a slow or silent host must not hold it
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);

		StringBuilder response = new StringBuilder();
		String line;
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
			while ((line = reader.readLine()) != null) {
				response.append(line);
			}
		}

		// Estrai la versione dalla risposta SVG usando regex
		Pattern pattern = Pattern.compile("<title>version: ([^<]+)</title>");
		Matcher matcher = pattern.matcher(response.toString());
		if (matcher.find()) {
			return extractVersionFromString(matcher.group(1)); // Estrae e restituisce la versione
		} else {
			// Pattern alternativo se il titolo non è presente
			pattern = Pattern.compile("<text x=\"\\d+\" y=\"\\d+\"[^>]*>([^<]+)</text>");
			matcher = pattern.matcher(response.toString());
			String lastMatch = null;
			// Only the last matching text element is kept, so earlier label text is skipped.
			while (matcher.find()) {
				lastMatch = matcher.group(1);
			}
			if (lastMatch != null) {
				return extractVersionFromString(lastMatch); // Estrae e restituisce la versione
			}

			throw new IOException("Versione non trovata nella risposta: " + response.toString());
		}
	}

	// Metodo per estrarre la versione da una stringa come "RPG-26.0.8"
	private static String extractVersionFromString(String input) {
		// For example, "RPG-26.0.8" gives "26.0.8". A trailing dash, as in "RPG-", fails the
		// length check and falls through to the regex.
		int lastDashIndex = input.lastIndexOf('-');
		if (lastDashIndex != -1 && lastDashIndex < input.length() - 1) {
			return input.substring(lastDashIndex + 1).trim();
		}

		// Cerca il pattern versione - numero seguito da punti (es. 1.2.3) senza essere seguito da altri numeri
		Pattern versionPattern = Pattern.compile("(\\d+(?:\\.\\d+)+)(?!.*\\d)");
		Matcher versionMatcher = versionPattern.matcher(input);
		if (versionMatcher.find()) {
			return versionMatcher.group(1);
		}

		return input; // Restituisci l'input originale se non ha un trattino o pattern versione
	}
}
