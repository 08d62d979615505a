// Part of the game's server stand-in (see ServidorTruco).
package servidor;

class Ranking {
	static void registrar() {
	}
}
