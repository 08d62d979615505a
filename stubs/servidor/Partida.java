// Part of the game's server stand-in (see ServidorTruco).
package servidor;

class Partida {
	static void registrar() {
	}
}
