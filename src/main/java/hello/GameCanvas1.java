package hello;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.midlet.MIDlet;

/**
 * The dictionary: an entry line typed by multi-tap, and the value of the closest word, shown at
 * once or picked from the list of words.
 */
public class GameCanvas1 extends GameCanvas implements CommandListener {
	/**
	 * The letters of keys 0 to 9, on the Hebrew phone keypad; 0 gives a space.
	 */
	static final String[] KEYS = { " ", "", "דהו", "אבג", "מםנן", "יכךל", "זחט", "רשת", "צץק", "סעפף" };
	/**
	 * How long a key waits for its next press before its letter is ended, in ms.
	 */
	static final long TIMEOUT = 1000;

	Font f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	/**
	 * True shows the list of words, false shows the closest word's value at once.
	 */
	boolean flag = false;

	MIDlet midlet;
	Display display;
	String[] words;
	String[] values;

	StringBuffer text = new StringBuffer();
	/**
	 * The cursor stands before the letter at this index. A letter being typed stands right after
	 * the cursor until kidumSaman moves the cursor past it.
	 */
	int saman = 0;
	int lastKey = -1;
	int letterIndex = 0;
	boolean samanVisible = true;
	int selected = 0;
	boolean showValue = false;

	Timer timer = new Timer();
	TimerTaskOt taskOt = null;

	Command deleteCommand = new Command("מחק", Command.ITEM, 1);
	Command hagCommand = new Command("הגדרות", Command.SCREEN, 2);
	Command helpCommand = new Command("עזרה", Command.HELP, 3);
	Command exitCommand = new Command("יציאה", Command.EXIT, 4);

	public GameCanvas1(MIDlet midlet) {
		super(false);
		this.midlet = midlet;
		display = Display.getDisplay(midlet);
		loadWords("/hello/words.txt");
		addCommand(deleteCommand);
		addCommand(hagCommand);
		addCommand(helpCommand);
		addCommand(exitCommand);
		setCommandListener(this);
		TimerTaskSaman blink = new TimerTaskSaman();
		blink.gc = this;
		timer.scheduleAtFixedRate(blink, 500, 500);
	}

	/**
	 * Reads the "word=value" lines of the word list and sorts them by word.
	 */
	void loadWords(String path) {
		Vector w = new Vector();
		Vector v = new Vector();
		try {
			InputStream in = getClass().getResourceAsStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			for (int n = in.read(buf); n > 0; n = in.read(buf)) {
				out.write(buf, 0, n);
			}
			in.close();
			String all = new String(out.toByteArray(), "UTF-8");
			int start = 0;
			while (start < all.length()) {
				int end = all.indexOf('\n', start);
				if (end < 0) {
					end = all.length();
				}
				String line = all.substring(start, end).trim();
				int eq = line.indexOf('=');
				if (eq > 0) {
					// insertion into the sorted place
					String word = line.substring(0, eq);
					int i = w.size();
					while (i > 0 && ((String) w.elementAt(i - 1)).compareTo(word) > 0) {
						i--;
					}
					w.insertElementAt(word, i);
					v.insertElementAt(line.substring(eq + 1), i);
				}
				start = end + 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		words = new String[w.size()];
		w.copyInto(words);
		values = new String[v.size()];
		v.copyInto(values);
	}

	/**
	 * The index of the first word that is not less than the typed text, -1 when there is none.
	 */
	int closest() {
		String t = text.toString();
		for (int i = 0; i < words.length; i++) {
			if (words[i].compareTo(t) >= 0) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Applies the settings of Hag: the font size (1 small, 2 medium, 3 large) and the mode.
	 */
	public void hagdara(int size, boolean flag) {
		int fontSize = Font.SIZE_MEDIUM;
		if (size == 1) {
			fontSize = Font.SIZE_SMALL;
		} else if (size == 3) {
			fontSize = Font.SIZE_LARGE;
		}
		f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize);
		this.flag = flag;
		showValue = false;
		textChanged();
		repaint();
	}

	public void Focus() {
		display.setCurrent(this);
	}

	/**
	 * Moves the cursor past the letter being typed, if there is one.
	 */
	public synchronized void kidumSaman() {
		if (lastKey != -1) {
			saman++;
		}
		repaint();
	}

	/**
	 * Ends the letter being typed, so that the next press starts a new one.
	 */
	public synchronized void ipusOt() {
		lastKey = -1;
	}

	public synchronized void refreshSaman() {
		samanVisible = !samanVisible;
		repaint();
	}

	void textChanged() {
		int c = closest();
		if (flag) {
			selected = c == -1 ? words.length - 1 : c;
		}
	}

	protected synchronized void keyPressed(int keyCode) {
		if (keyCode >= KEY_NUM0 && keyCode <= KEY_NUM9) {
			String letters = KEYS[keyCode - KEY_NUM0];
			if (letters.length() == 0) {
				return;
			}
			if (taskOt != null) {
				taskOt.cancel();
			}
			if (keyCode == lastKey && letters.length() > 1) {
				// the same key again: the next letter of the key takes the place of the last
				letterIndex = (letterIndex + 1) % letters.length();
				text.setCharAt(saman, letters.charAt(letterIndex));
			} else {
				kidumSaman();
				ipusOt();
				letterIndex = 0;
				text.insert(saman, letters.charAt(0));
				lastKey = keyCode;
			}
			taskOt = new TimerTaskOt();
			taskOt.gc = this;
			timer.schedule(taskOt, TIMEOUT);
			showValue = false;
			textChanged();
		} else {
			int action = getGameAction(keyCode);
			if (action == LEFT || action == RIGHT) {
				kidumSaman();
				ipusOt();
				// the text runs from right to left
				if (action == RIGHT && saman > 0) {
					saman--;
				} else if (action == LEFT && saman < text.length()) {
					saman++;
				}
			} else if (flag && !showValue && action == UP && selected > 0) {
				selected--;
			} else if (flag && !showValue && action == DOWN && selected < words.length - 1) {
				selected++;
			} else if (flag && action == FIRE) {
				showValue = !showValue;
			}
		}
		repaint();
	}

	/**
	 * Erases the letter before the cursor, or the whole word when the cursor stands before it.
	 */
	synchronized void delete() {
		kidumSaman();
		ipusOt();
		if (saman == 0) {
			text.setLength(0);
		} else {
			text.deleteCharAt(saman - 1);
			saman--;
		}
		showValue = false;
		textChanged();
		repaint();
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == deleteCommand) {
			delete();
		} else if (command == hagCommand) {
			display.setCurrent(new Hag("הגדרות", this));
		} else if (command == helpCommand) {
			display.setCurrent(new Help("עזרה", this));
		} else if (command == exitCommand) {
			timer.cancel();
			midlet.notifyDestroyed();
		}
	}

	public synchronized void paint(Graphics g) {
		int w = getWidth();
		int h = f.getHeight();
		g.setFont(f);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, w, getHeight());
		// the entry line, written from the right
		g.setColor(0x000000);
		g.drawRect(1, 1, w - 3, h + 3);
		g.drawString(text.toString(), w - 4, 3, Graphics.TOP | Graphics.RIGHT);
		if (samanVisible) {
			int x = w - 4 - f.substringWidth(text.toString(), 0, saman);
			g.drawLine(x, 3, x, 3 + h);
		}
		int y = h + 8;
		int c = closest();
		if (!flag) {
			if (text.length() > 0 && c != -1) {
				g.drawString(words[c], w - 4, y, Graphics.TOP | Graphics.RIGHT);
				g.drawString(values[c], w - 4, y + h, Graphics.TOP | Graphics.RIGHT);
			}
		} else if (showValue) {
			g.drawString(words[selected], w - 4, y, Graphics.TOP | Graphics.RIGHT);
			g.drawString(values[selected], w - 4, y + h, Graphics.TOP | Graphics.RIGHT);
		} else {
			// the list, scrolled so that the selected word shows
			int rows = Math.max(1, (getHeight() - y) / h);
			int first = Math.max(0, selected - rows + 1);
			for (int i = first; i < words.length && i < first + rows; i++) {
				if (i == selected) {
					g.setColor(0x000080);
					g.fillRect(0, y, w, h);
					g.setColor(0xFFFFFF);
				} else {
					g.setColor(0x000000);
				}
				g.drawString(words[i], w - 4, y, Graphics.TOP | Graphics.RIGHT);
				y += h;
			}
		}
	}
}
