/*
 * Turns contact listings, pasted in or read from a file, into CSV rows. The input is cut into
 * blocks at blank lines, meaning lines that are empty after trimming. Each block goes to
 * handleSingleDetails, which either makes a new ListEntry or adds phone, email and notes to the
 * newest one. The results list is shared state: readBigLine and readTextFile each replace it with
 * a fresh list, so getResults and getFullCSVString show only the latest read.
 */
package lp.gui;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class HTMLFileReader  {

	/**
	 * Stays null until readBigLine or readTextFile creates the list, and handleSingleDetails and
	 * getFullCSVString both use it, so one of those read methods must run first.
	 */
	private List<ListEntry> results = null;
	
	public List<ListEntry> getResults() {
		return results;
	}

	/**
	 * A block of three or more lines starts a new entry. A block of one or two lines is added as
	 * phone, email or notes to the newest entry. If there is no entry yet, it is printed to stderr
	 * and dropped. An empty block, as between two blank lines, adds nothing.
	 */
	public void handleSingleDetails(String block) {
		if (block.length() == 0) return;
		// Each block line was stored with a trailing newline, so this split gives one token per
		// line, and split drops the trailing empty string.
		String[] tokens = block.split("\n");
		if (tokens.length > 2) {
			ListEntry entry = new ListEntry(tokens);
			results.add(entry);
		} else {
			if (results.size() <= 0) {
				for (String token : tokens) {
					System.err.println(token);
				}
				return;
			}
			ListEntry entry = results.get(results.size()-1);
			entry.parseExtra(tokens, 0);
		}
	}
	
	public void readBigLine(String bigLine) {
		// A fresh list on each call, so a reused parser keeps only this input's entries.
		results = new ArrayList<ListEntry>();
		String[] lines = bigLine.split("\n");
		StringBuilder entryBuilder = new StringBuilder();
		for (String line : lines) {
			// Whitespace-only lines count as separators. For example, lines A, B, C, blank, D give
			// the blocks "A\nB\nC\n" and "D\n", so D is added as an extra to the entry built from
			// A to C.
			if (line.trim().length() == 0) {
				handleSingleDetails(entryBuilder.toString());
				entryBuilder = new StringBuilder();
			} else {
				entryBuilder.append(line + "\n");
			}
		}
		// the last entry may not be followed by a blank line
		if (entryBuilder.length() != 0) {
			handleSingleDetails(entryBuilder.toString());
		}
	}
	
	
	public void readTextFile(String filename) {
		results = new ArrayList<ListEntry>();
		File inFile = new File(filename);
		// Try-with-resources closes both readers; any error is printed, and the entries parsed
		// before it stay in results.
		try (FileReader reader = new FileReader(inFile);
				BufferedReader br = new BufferedReader(reader)) {
			String line = br.readLine();
			
			// entries are separated by blank lines
			StringBuilder entryBuilder = new StringBuilder();
			while (line != null) {
				if (line.trim().length() == 0) {
					handleSingleDetails(entryBuilder.toString());
					entryBuilder = new StringBuilder();
				} else {
					entryBuilder.append(line + "\n");
				}
				line = br.readLine();
			}
			if (entryBuilder.length() != 0) {
				handleSingleDetails(entryBuilder.toString());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Gives one CSV row per entry in read order, each row ending in a newline.
	 */
	public String getFullCSVString() {
		StringBuilder csvBuilder = new StringBuilder();
		for (ListEntry entry : getResults()) {
			csvBuilder.append(entry.toCSV() + "\n");
		}
		return csvBuilder.toString();
	}
	
	/**
	 * Reads a fixed input file and writes each CSV row both to standard out and to a fixed output
	 * file.
	 */
	public static void main(String[] args) {
		HTMLFileReader parser = new HTMLFileReader();
		parser.readTextFile("c:\\hdtv2\\bnp.txt");
		List<String> csvList = new ArrayList<String>();
		for (ListEntry entry : parser.getResults()) {
			csvList.add(entry.toCSV());
			System.out.println(entry.toCSV());
		}	
	
		try {
			File outFile = new File("C:\\bnpout.csv");
			FileWriter writer = new FileWriter(outFile);
			BufferedWriter bw = new BufferedWriter(writer);
			for (String csvLine : csvList) {
				bw.write(csvLine + "\n");
			}
			bw.close();
			writer.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Holds one contact: three name lines, then address lines up to a postcode line, then the
	 * extra lines that parseExtra sorts.
	 */
	private static class ListEntry {
		
		/**
		 * String.matches needs the whole line to fit, so "AB1 2CD" matches but "AB1 2CD UK" does
		 * not.
		 */
		private final String POSTCODE_REGEX = "[A-Z]+[0-9]+ [0-9]+[A-Z]+";
		private final String TEL_REGEX = "[0-9 ]+";
		private final String EMAIL_REGEX = ".+?@.*?";
		
		String title = null;
		String forename = null;
		String surname = null;
		String street = null;
		String postcode = null;
		String telephone = null;
		String email = "";
		String notes = "";
		
		public ListEntry(String[] data) {
			// Title, forename and surname are taken from the next three lines in that order, with
			// no check of what they contain.
			int index = 0;
			while (data[index].length() == 0) index++;
			title = data[index++];
			forename = data[index++];
			surname = data[index++];
			int i = index;
			
			StringBuilder addressBuilder = new StringBuilder();
			
			for (; i < data.length; i++) {
				String currentSection = data[i];
				
				if (currentSection.matches(POSTCODE_REGEX)) {
					postcode = currentSection;
					// Steps past the postcode so parseExtra starts on the line after it. If no
					// line matches, every remaining line joins the street, parseExtra gets an
					// index at the end, telephone and notes come out empty, and postcode stays
					// null.
					i++;
					break;
				}
				if (addressBuilder.length() != 0) addressBuilder.append(", ");
				addressBuilder.append(currentSection);
			}
			street = addressBuilder.toString();
			parseExtra(data, i);
		
		}
	
		
		/**
		 * Takes a run of phone lines, then email lines, then treats all remaining lines as notes.
		 * Each call overwrites telephone and notes; email changes only when a line matches.
		 */
		public void parseExtra(String[] data, int startIndex) {
			int i = startIndex;
			StringBuilder telBuilder = new StringBuilder();
			for (; i < data.length; i++) {
				String currentSection = data[i];
					
				// Phone lines hold only digits and spaces, e.g. "0123 456"; the first line that
				// does not fit ends the run, and several phone lines are joined with commas.
				if (!currentSection.matches(TEL_REGEX)) break;
				if (telBuilder.length() != 0) telBuilder.append(", ");
				telBuilder.append(currentSection);
			}
			telephone = telBuilder.toString();
			
			for (; i < data.length; i++) {
				String currentSection = data[i];
				if (!currentSection.matches(EMAIL_REGEX)) break;
				
				email = currentSection.replaceAll("\\<.*?>","");
			}

			StringBuilder notesBuilder = new StringBuilder();
			for (; i < data.length; i++) {
				String currentSection = data[i];
				
				
				if (notesBuilder.length() != 0) notesBuilder.append(", ");
				notesBuilder.append(currentSection);
			}
			notes = notesBuilder.toString();
			
			
			
		}
		
		public String toString() {
			StringBuilder outBuild = new StringBuilder();
			outBuild.append(title + " " + forename + " " + surname);
			outBuild.append("\n\t" + street);
			outBuild.append("\n\tPostcode: " + postcode);
			outBuild.append("\n\tTel: " + telephone);
			outBuild.append("\n\tEmail: " + email);
			outBuild.append("\n\tNotes: " + notes);
			return outBuild.toString();
		}
	
		public String toCSV() {
			StringBuilder csvBuilder = new StringBuilder();
			csvBuilder.append(quote(title) + ",");
			csvBuilder.append(quote(forename) + ",");
			csvBuilder.append(quote(surname) + ",");
			csvBuilder.append(quote(street) + ",");
			csvBuilder.append(quote(postcode) + ",");
			csvBuilder.append(quote(telephone) + ",");
			csvBuilder.append(quote(email) + ",");
			csvBuilder.append(quote(notes));
			return csvBuilder.toString();
		}
		
		/**
		 * Doubles each double quote inside the field, so the line stays valid CSV.
		 */
		private static String quote(String field) {
			// String.valueOf turns a null field, such as a missing postcode, into the text null
			// inside the quotes.
			return "\"" + String.valueOf(field).replace("\"", "\"\"") + "\"";
		}
		
	}
	
}
