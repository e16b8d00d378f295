package oleg.locale;

import java.util.Hashtable;
import java.util.Vector;

import oleg.C;
import oleg.cfg.Config;
import oleg.lcdui.InputTextProcessor;
import oleg.util.Arrays;
import oleg.util.Collections;

public class StringNormalizer {
	private final static StringNormalizer instance = new StringNormalizer();
	private final static String[] EMPTY_NORM_RULE = new String[] {};
	private Config cfg = Config.instance();
	private String locType = null;
	private String[] normRules = EMPTY_NORM_RULE;

	private StringNormalizer() {
	}

	public static StringNormalizer instance(String locType) {
		if (locType.equals(instance.locType))
			return instance;
		instance.loadLocale(locType);
		return instance;
	}

	/* Original string should not contain numbers. */
	public String normalize(String str) {
		StringBuffer sb = new StringBuffer(str.length());
		for (int i = 0; i < str.length(); i++) {
			char ch = str.charAt(i);
			if (cfg.getPadMode() == C.PAD_MODE_PRED_ON
					&& Character.isDigit(ch))
				return null;
			sb.append(normalize(ch));
		}
		return sb.toString();
	}

	public char normalize(char ch) {
		final String STR_CH = new String(new char[] { ch });
		int pos = -1 * Arrays.binarySearchString(normRules, STR_CH);
		String repStr = null;

		if (pos - 1 >= 0 && pos - 1 < normRules.length
				&& normRules[pos - 1].charAt(0) == ch)
			repStr = normRules[pos - 1];
		else if (pos >= 0 && pos < normRules.length
				&& normRules[pos].charAt(0) == ch)
			repStr = normRules[pos];
		else if (pos + 1 >= 0 && pos + 1 < normRules.length
				&& normRules[pos + 1].charAt(0) == ch)
			repStr = normRules[pos + 1];
		if (repStr == null)
			return ch;
		if (repStr.charAt(0) != ch)
			return ch;
		return repStr.charAt(cfg.getPadMode() == C.PAD_MODE_PRED_ON ? 2 : 1);
	}

	private void loadLocale(String locType) {
		if (locType.equals(this.locType))
			return;
		this.locType = locType;
		normRules = EMPTY_NORM_RULE;
		String[][] charNumpadLayout = new String[10][];
		InputTextProcessor.fillCharNumpadLayout(charNumpadLayout,
				this.locType);

		Hashtable ltrTab = new Hashtable(40);
		for (int i = 2; i <= 9; i++) /* fill table ch->number */
			for (int j = 0; j < charNumpadLayout[i].length; j++)
				ltrTab.put(charNumpadLayout[i][j], i + "");

		String norm = LocaleManager.instance().getProperty(this.locType, C.STRING_NORMALIZER);
		if (norm.equals("."))
			return;

		char seed = '\u0000';
		boolean expectLtr = true;
		Vector inputVec = new Vector();
		StringBuffer sb = new StringBuffer(3);
		for (int i = 0; i < norm.length(); i++) {
			char ch = norm.charAt(i);
			if (ch == '.')
				expectLtr = true;
			else {
				if (expectLtr) {
					seed = ch;
					expectLtr = false;
				}
				sb.delete(0, sb.length());
				sb.append(ch);
				sb.append(seed);
				sb.append(ltrTab.get(seed + ""));
				inputVec.addElement(sb.toString());
			}
		}
		Collections.sortString(inputVec);
		normRules = new String[inputVec.size()];
		inputVec.copyInto(normRules);
	}
}
