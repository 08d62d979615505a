package com.alronia.trucoargentino;
class Juego extends android.app.Activity {}
class ClaseHttp extends android.app.Activity {}
class MesaParejas extends android.app.Activity {}
class RankingJugadores extends android.app.Activity {}
class JugadoresBloqueados extends android.app.Activity {}
