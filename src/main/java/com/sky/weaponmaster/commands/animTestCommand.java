/*
 * Builds a command tree that takes a bone, a pose, a rotation flag and three floats, and stores
 * those floats in a shared map of animation offsets keyed by bone, pose, kind and axis. register
 * must run first: it installs the command and also fills boneList and zeroes animData, which
 * execute, the suggestion providers and printData all read. Each successful execute rewrites one
 * bone's three axes and then logs every nonzero entry as a line of assignment code. dumpAnimData
 * serializes the whole map as JSON to the log and to a file in a config subfolder.
 */
package com.sky.weaponmaster.commands;

import com.google.gson.Gson;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.sky.weaponmaster.WeaponMaster;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;

public class animTestCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		// The arguments nest in the order bone, pose, isRotaion, x, y, z, and only the innermost
		// node has executes, so the command runs only when all six are given; the source must also
		// pass the requires check m_6761_(2).
		LiteralArgumentBuilder<CommandSourceStack> literalArgumentBuilder = Commands.m_82127_("atc").requires((commandSource) -> {
			return commandSource.m_6761_(2);
		}).then(Commands.m_82129_("bone", BoneArgument.boneArgument()).then(Commands.m_82129_("pose", PoseArgument.poseArgument())
				.then(Commands.m_82129_("isRotaion", BoolArgumentType.bool())
				.then(Commands.m_82129_("x", FloatArgumentType.floatArg())
				.then(Commands.m_82129_("y", FloatArgumentType.floatArg())
				.then(Commands.m_82129_("z", FloatArgumentType.floatArg()).executes(source -> {
					return execute(source.getSource(), StringArgumentType.getString(source, "bone"), StringArgumentType.getString(source, "pose"),
							BoolArgumentType.getBool(source, "isRotaion"), FloatArgumentType.getFloat(source, "x"),
							FloatArgumentType.getFloat(source, "y"), FloatArgumentType.getFloat(source, "z"));
		})))))));
		dispatcher.register(literalArgumentBuilder);
		// The bone list and the map are rebuilt here rather than at declaration, so each call to
		// register discards any earlier edits.
		boneList = new ArrayList<String>();
		boneList.add("MainArm");
		boneList.add("OffArm");
		boneList.add("MainLeg");
		boneList.add("OffLeg");
		boneList.add("Body");
		boneList.add("Head");
		boneList.add("Item");
		// Seeds 7 bones × 3 axes × 3 poses × 2 kinds = 126 zero entries; execute treats the
		// presence of the rot:x key as proof that a bone and pose exist, so only rest, start and
		// end pass.
		animData = new HashMap<String,Float>();
		for (String bone : boneList) {
			for (String axis : new String[] {"x","y","z"}) {
				for (String pose : new String[] {"rest","start","end"}) {
					setAnimData(bone,pose,"rot",axis,0.0f);
					setAnimData(bone,pose,"tra",axis,0.0f);
				}
			}
		}
	}
	/**
	 * BoneArgument and PoseArgument accept any unquoted word, so validation happens here: unknown
	 * names only produce a message and leave the map untouched.
	 */
	private static int execute(CommandSourceStack source, String bone, String pose, boolean isRotation, float x, float y, float z) throws CommandSyntaxException {
		if (boneList.contains(bone) && animData.containsKey(bone+":"+pose+":rot:x")) {
			if (isRotation) {
				source.m_81354_(Component.m_237113_("set rotation of bone "+bone+" in pose "+pose+" to "+Float.toString(x)+":"+Float.toString(y)+":"+Float.toString(z)), true);
				setAnimData(bone,pose,"rot","x",x);
				setAnimData(bone,pose,"rot","y",y);
				setAnimData(bone,pose,"rot","z",z);
			}
			else {
				source.m_81354_(Component.m_237113_("set translation of bone "+bone+" in pose "+pose+" to "+Float.toString(x)+":"+Float.toString(y)+":"+Float.toString(z)), true);
				setAnimData(bone,pose,"tra","x",x);
				setAnimData(bone,pose,"tra","y",y);
				setAnimData(bone,pose,"tra","z",z);
			}
			printData();
		}
		else {
			source.m_81354_(Component.m_237113_("could not find bone or pose"), true);
		}
		// Returns 0 on both branches, whether or not anything was stored.
		return 0;
	}
	/**
	 * Writes the map as JSON to the log on every call, but to the file only when
	 * WeaponMaster.minecraft is set.
	 */
	public static void dumpAnimData() {
		Gson gson = new Gson();
		String response = gson.toJson(animData);
		WeaponMaster.LOGGER.warn(response);
		if (WeaponMaster.minecraft != null) {
			File fileLoc = getAnimDataLocation(WeaponMaster.minecraft);
			try {
				// The createNewFile result is ignored; FileWriter replaces any previous contents
				// either way.
				if (fileLoc.createNewFile()) {}
				FileWriter myWriter = new FileWriter(fileLoc);
				myWriter.write(response);
				myWriter.close();
				WeaponMaster.LOGGER.warn("Successfully wrote to file.");
			}
			catch (IOException e) {
				// The IOException is logged and its stack trace printed, and it is not rethrown.
				WeaponMaster.LOGGER.warn("An error occurred.");
				e.printStackTrace();
			}
		}
	}
	/**
	 * Resolves to f_91069_/config/weaponmaster_animOut.json without checking for or creating the
	 * config folder.
	 */
	public static File getAnimDataLocation(Minecraft minecraft) {
		File fileLoc = minecraft.f_91069_;
	    fileLoc = new File(fileLoc,"config");
	    fileLoc = new File(fileLoc,"weaponmaster_animOut.json");
	    return fileLoc;
	}
	/**
	 * Reads one unquoted word with no check against boneList; suggestions offer boneList entries
	 * only when the source is a SharedSuggestionProvider, and none otherwise.
	 */
	public static class BoneArgument implements ArgumentType<String> {
		public static BoneArgument boneArgument() {
	        return new BoneArgument();
	    }
		@Override
		public String parse(StringReader reader) throws CommandSyntaxException {
			return reader.readUnquotedString();
		}
	    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
	         return context.getSource() instanceof SharedSuggestionProvider ? SharedSuggestionProvider.m_82970_(boneList, builder) : Suggestions.empty();
	    }
	}
	public static class PoseArgument implements ArgumentType<String> {
		public static PoseArgument poseArgument() {
	        return new PoseArgument();
	    }
		@Override
		public String parse(StringReader reader) throws CommandSyntaxException {
			return reader.readUnquotedString();
		}
	    /**
	     * Builds the rest, start and end list fresh on each call; these match the poses register
	     * seeds, though parse accepts any word.
	     */
	    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
	    	ArrayList<String> poses = new ArrayList<String>();
	    	poses.add("rest");
	    	poses.add("start");
	    	poses.add("end");
	         return context.getSource() instanceof SharedSuggestionProvider ? SharedSuggestionProvider.m_82970_(poses, builder) : Suggestions.empty();
	    }
	}
	/**
	 * Filled by register; read by execute for validation and by BoneArgument for suggestions.
	 */
	public static ArrayList<String> boneList = new ArrayList<String>();
	/**
	 * Overwrites any prior value under bone:pose:trOrRot:axis, e.g. ("Head","end","tra","y",2f)
	 * stores 2.0 at Head:end:tra:y.
	 */
	public static void setAnimData(String bone,String pose,String trOrRot,String axis,float value) {
		String key = bone+":"+pose+":"+trOrRot+":"+axis;
		animData.put(key, Float.valueOf(value));
	}
	/**
	 * Turns each nonzero entry into a logged line of assignment code, in the map's unspecified
	 * iteration order. For MainArm:start:rot:x = 0.5 the axis gets "Rot" appended and the start
	 * pose adds a multiplier, giving MainArm.xRot += 0.5 * animProgress2; //MainArm:start:rot:x :
	 * 0.5. A rest entry gets no multiplier.
	 */
	public static void printData() {
		for (String key : animData.keySet()) {
			if (animData.get(key) != 0) {
				String[] keys = key.split(":");
				String out = key+" : "+animData.get(key);
				String val = keys[3];
				if (keys[2].equals("rot")) val = val + "Rot";
				out = keys[0]+"."+val+" += "+animData.get(key);
				switch (keys[1]) {
				case "start" : out = out + " * animProgress2"; break;
				case "end" : out = out + " * animProgress"; break;
				}
				out = out + "; //"+key+" : "+animData.get(key);
				WeaponMaster.LOGGER.warn(out);
				// The full map JSON is logged again after every nonzero line, not once per call.
				Gson gson = new Gson();
				String response = gson.toJson(animData);
				WeaponMaster.LOGGER.warn(response);
			}
		}
		
	}
	/**
	 * Maps bone:pose:kind:axis to a float, with kind either rot or tra; register seeds it with
	 * zeros and setAnimData updates it.
	 */
	public static HashMap<String,Float> animData = new HashMap<String,Float>();
}
