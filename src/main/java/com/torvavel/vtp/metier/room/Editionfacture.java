package com.torvavel.vtp.metier.room;

public class Editionfacture {
}
