/*
 * Mutable static tuning values for money, tower prices, health, upgrade prices, damage and upgrade
 * state, each with an initial value. Every upgrade state starts at 1. Because the fields are
 * static and public, a change anywhere is seen process-wide and lasts until the class is reloaded.
 */
package com.TalleTec;

public class Setting {

	//初始金钱
	public static int money = 1600;

	//防御塔价格(默认为500)
	public static int defenseTowerPrice = 500;
	//电磁炮价格
	public static int electricTowerPrice = 1200;
	//机枪价格
	public static int machinegunTowerPrice = 1000;
	
	//防御塔初始血量（默认为20）
	public static int defenseTowerHealth = 20;
	//电磁炮初始血量（默认为5）
	public static int electricTowerHealth = 5;
	//机枪初始血量（默认为5）
	public static int machinegunTowerHealth = 5;
	
	//防御塔升级价格（默认为1000）
	public static int defenseTowerUpPrice = 1000;
	//电磁炮升级价格（默认为2500）
	public static int electricTowerUpPrice = 2500;
	//机枪升级价格（默认为2000）
	public static int machinegunTowerUpPrice = 2000;
	
	//电磁炮伤害值（默认为5）
	public static int electricTowerDamage = 5;
	//机枪伤害值（默认为5）
	public static int machinegunTowerDamage = 5;
	
	//主塔血量（默认50）
	public static int mainTowerHealth = 50;
	//主塔伤害值（默认5）
	public static int mainTowerDamage = 5;
	//主塔升级价格（默认3000）
	public static int mainTowerUpPrice = 3000;
	
	//防御塔升级
	public static int defenseTowerState = 1;
	//电磁炮升级
	public static int electricTowerState = 1;
	//机枪升级
	public static int machinegunTowerState = 1;
	//主塔升级
	public static int mainTowerState = 1;
	
	public static int aline_type = 1;



}
