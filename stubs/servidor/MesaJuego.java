// Part of the game's server stand-in (see ServidorTruco).
package servidor;

class MesaJuego {
	static void registrar() {
	}
}
